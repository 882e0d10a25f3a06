/*
 * Holds one luck period decoded from snake_case JSON, with its stem, branch, element and Russian
 * display strings, plus age, year and date bounds.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key absent from the payload decodes to null
 * instead of failing. Callers must therefore null-check each value, including isActive and the
 * numeric bounds, before using it.
 */
@Serializable
data class ActiveLuck(
    @SerialName("gan_zhi") val ganZhi: String? = null,
    @SerialName("stem") val stem: String? = null,
    @SerialName("branch") val branch: String? = null,
    @SerialName("element") val element: String? = null,
    @SerialName("element_ru") val elementRu: String? = null,
    @SerialName("god_ru") val godRu: String? = null,
    @SerialName("animal") val animal: String? = null,
    @SerialName("label_ru") val labelRu: String? = null,
    @SerialName("pillar_ru") val pillarRu: String? = null,
    @SerialName("start_age") val startAge: Int? = null,
    @SerialName("end_age") val endAge: Int? = null,
    @SerialName("start_year") val startYear: Int? = null,
    @SerialName("end_year") val endYear: Int? = null,
    @SerialName("years_range_ru") val yearsRangeRu: String? = null,
    @SerialName("start_date") val startDate: String? = null,
    @SerialName("end_date") val endDate: String? = null,
    @SerialName("range_ru") val rangeRu: String? = null,
    @SerialName("year") val year: Int? = null,
    @SerialName("is_active") val isActive: Boolean? = null,
)
