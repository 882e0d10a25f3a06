/*
 * Serializable request body that carries two chart IDs and an optional compatibility mode under
 * snake_case JSON keys.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareTokenRequest(
    @SerialName("a_chart_id") val aChartId: String,
    @SerialName("b_chart_id") val bChartId: String,
    @SerialName("compat_mode") val compatMode: String? = null,
)
