package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so callers may set any subset; nothing here checks which combination
 * names the second chart.
 */
@Serializable
data class CompatRequest(
    @SerialName("a_chart_id") val a_chart_id: String? = null,
    @SerialName("b_chart_id") val b_chart_id: String? = null,
    @SerialName("b_profile_slug") val b_profile_slug: String? = null,
    @SerialName("b_birth") val b_birth: CompatBirth? = null,
    @SerialName("force_refresh") val force_refresh: Boolean = false,
    @SerialName("compat_mode") val compatMode: String? = null,
)
