/*
 * Decodes a plan summary, defaulting plan to "free" and limits to PlanLimits() when keys are
 * absent.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlanSummary(
    @SerialName("plan") val plan: String = "free",
    @SerialName("limits") val limits: PlanLimits = PlanLimits(),
)
