/*
 * Request body for a compatibility query, serialized by kotlinx.serialization with snake_case JSON
 * keys; the second party can be given as a chart id, a profile slug or birth data.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so callers set only the ones they need.
 */
@Serializable
data class CompatRequest(
    @SerialName("a_chart_id") val aChartId: String? = null,
    @SerialName("b_chart_id") val bChartId: String? = null,
    @SerialName("b_profile_slug") val bProfileSlug: String? = null,
    @SerialName("b_birth") val bBirth: CompatBirth? = null,
    @SerialName("force_refresh") val force_refresh: Boolean = false,
    @SerialName("compat_mode") val compatMode: String? = null,
)
