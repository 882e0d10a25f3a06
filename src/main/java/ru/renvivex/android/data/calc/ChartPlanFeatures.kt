/*
 * Two boolean flags read from snake_case keys; each defaults to false when its key is absent.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChartPlanFeatures(
    @SerialName("ai_compat_summary") val aiCompatSummary: Boolean = false,
    @SerialName("ai_coming_soon") val aiComingSoon: Boolean = false
)
