/*
 * Decodes plan limits; an absent max_charts key falls back to 0.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlanLimits(
    @SerialName("max_charts") val maxCharts: Int = 0,
)
