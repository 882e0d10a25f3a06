/*
 * Describes one gallery photo decoded from JSON, used by both the upload reply and the photo list
 * reply.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id and url have no default, so decoding fails without them, while sortOrder falls back to 0 and
 * the moderation fields to null.
 */
@Serializable
data class GalleryPhoto(
    @SerialName("id") val id: String,
    @SerialName("url") val url: String,
    @SerialName("sort_order") val sortOrder: Int = 0,
    @SerialName("moderation_status") val moderationStatus: String? = null,
    @SerialName("show_pending") val showPending: Boolean? = null,
    @SerialName("rejection_reason") val rejectionReason: String? = null,
    @SerialName("is_live") val isLive: Boolean? = null,
)
