/*
 * Decoded group compatibility result: pairwise entries, overall score and verdict, element
 * percentages and per-person dominants.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as empty or zero instead of failing.
 */
@Serializable
data class GroupCompatResponse(
    @SerialName("chart_ids") val chartIds: List<String> = emptyList(),
    val names: Map<String, String> = emptyMap(),
    val pairs: List<GroupCompatPair> = emptyList(),
    @SerialName("group_score") val groupScore: Int = 0,
    @SerialName("group_verdict_ru") val groupVerdictRu: String = "",
    @SerialName("group_elements_pct") val groupElementsPct: Map<String, Int> = emptyMap(),
    @SerialName("dominant_by_person") val dominantByPerson: List<DominantPerson> = emptyList(),
)
