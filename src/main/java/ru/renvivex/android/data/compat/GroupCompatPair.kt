/*
 * Holds one pair of charts decoded from JSON: both ids and names, an integer score and a verdict
 * string, with empty or zero defaults for absent keys.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupCompatPair(
    @SerialName("a_chart_id") val aChartId: String = "",
    @SerialName("b_chart_id") val bChartId: String = "",
    @SerialName("a_name") val aName: String = "",
    @SerialName("b_name") val bName: String = "",
    @SerialName("score") val score: Int = 0,
    @SerialName("verdict_ru") val verdictRu: String = "",
)
