/*
 * Decodes one transit signal whose keys are all optional: text fields default to null and the
 * three pillar lists to empty, so a sparse JSON object still decodes.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must null-check the text fields, but never the lists.
 */
@Serializable
data class TransitSignal(
    @SerialName("type") val type: String? = null,
    @SerialName("type_ru") val typeRu: String? = null,
    @SerialName("pillars") val pillars: List<String> = emptyList(),
    @SerialName("natal_pillars") val natalPillars: List<String> = emptyList(),
    @SerialName("natal_pillars_ru") val natalPillarsRu: List<String> = emptyList(),
    @SerialName("plain_ru") val plainRu: String? = null,
    @SerialName("action_ru") val actionRu: String? = null,
    @SerialName("element") val element: String? = null,
    @SerialName("horizon") val horizon: String? = null,
    @SerialName("horizon_ru") val horizonRu: String? = null,
    @SerialName("sphere_ru") val sphereRu: String? = null,
)
