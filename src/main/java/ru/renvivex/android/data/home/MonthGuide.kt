/*
 * Holds one month's guide entry decoded from JSON by kotlinx.serialization, with the JSON's
 * snake_case keys mapped to camelCase properties. Every field has a default, so absent keys decode
 * to null or to an empty signal list.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates stay raw strings and are not parsed here. Each age and year bound is a separate nullable
 * Int, so a span can have one end known and the other null.
 */
@Serializable
data class MonthGuide(
    @SerialName("gan_zhi") val ganZhi: String? = null,
    val element: String? = null,
    @SerialName("element_ru") val elementRu: String? = null,
    @SerialName("god_ru") val godRu: String? = null,
    @SerialName("pillar_ru") val pillarRu: String? = null,
    @SerialName("label_ru") val labelRu: String? = null,
    @SerialName("plan_ru") val planRu: String? = null,
    @SerialName("start_date") val startDate: String? = null,
    @SerialName("end_date") val endDate: String? = null,
    @SerialName("range_ru") val rangeRu: String? = null,
    val year: Int? = null,
    @SerialName("start_age") val startAge: Int? = null,
    @SerialName("end_age") val endAge: Int? = null,
    @SerialName("start_year") val startYear: Int? = null,
    @SerialName("end_year") val endYear: Int? = null,
    @SerialName("years_range_ru") val yearsRangeRu: String? = null,
    val signals: List<TransitSignal> = emptyList(),
)
