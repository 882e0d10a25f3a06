package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of people search. compat_enabled is false when the viewer has no readable primary
 * chart, and compat_reason then says why; notice is a line the backend wants shown above the list.
 */
@Serializable
data class ProfileSearchResponse(
    val items: List<PublicProfile> = emptyList(),
    val page: Int = 1,
    @SerialName("total_pages") val totalPages: Int = 1,
    val total: Int = 0,
    @SerialName("compat_enabled") val compatEnabled: Boolean = false,
    @SerialName("compat_reason") val compatReason: String? = null,
    val notice: String? = null,
)
