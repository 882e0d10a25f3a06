/*
 * Describes a plan payload decoded with kotlinx.serialization; every field has a default, so
 * missing keys decode as plan "free" with default limits, usage and features.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChartPlanResponse(
    val plan: String = "free",
    val limits: ChartPlanLimits = ChartPlanLimits(),
    val usage: ChartPlanUsage = ChartPlanUsage(),
    @SerialName("ai_active") val aiActive: Boolean = false,
    val features: ChartPlanFeatures = ChartPlanFeatures(),
)
