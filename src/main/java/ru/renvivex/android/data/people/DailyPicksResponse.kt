package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Daily picks of public profiles.
 */
@Serializable
data class DailyPicksResponse(
    val date: String? = null,
    val items: List<PublicProfile> = emptyList(),
    @SerialName("compat_available") val compatAvailable: Boolean = false,
    @SerialName("compat_reason") val compatReason: String? = null,
)
