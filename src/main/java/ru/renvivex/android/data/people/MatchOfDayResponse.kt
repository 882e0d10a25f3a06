/*
 * Decodes a daily match response whose fields all default when absent; snake_case JSON keys map to
 * whyToday and compatAvailable.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MatchOfDayResponse(
    val date: String? = null,
    val match: PublicProfile? = null,
    @SerialName("why_today") val whyToday: String? = null,
    @SerialName("compat_available") val compatAvailable: Boolean = false,
)
