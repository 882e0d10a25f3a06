package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

// ───── Чек-лист онбординга ─────

@Serializable
data class Onboarding(
    val steps: List<OnboardingStep> = emptyList(),
    val done: Int = 0,
    val total: Int = 0,
    val complete: Boolean = false,
    val plan: PlanSummary = PlanSummary(),
)
