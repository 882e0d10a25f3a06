/*
 * Request body asking for icebreaker questions between two parties.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null; callers set only what applies.
 */
@Serializable
data class IcebreakersRequest(
    @SerialName("a_chart_id") val aChartId: String? = null,
    @SerialName("b_chart_id") val bChartId: String? = null,
    @SerialName("b_profile_slug") val bProfileSlug: String? = null,
    @SerialName("compat_mode") val compatMode: String? = null,
)
