/*
 * Holds one onboarding step decoded with kotlinx.serialization; every field has a default, so
 * absent keys still decode.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingStep(
    @SerialName("id") val id: String = "",
    @SerialName("title") val title: String = "",
    @SerialName("done") val done: Boolean = false,
    @SerialName("href") val href: String = "",
)
