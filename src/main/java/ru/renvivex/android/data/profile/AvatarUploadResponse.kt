/*
 * Holds the JSON reply to an avatar upload, mapping its snake_case keys to properties through
 * SerialName.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a reply missing any key still decodes, and a missing ok reads
 * as true.
 */
@Serializable
data class AvatarUploadResponse(
    val ok: Boolean = true,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("avatar_moderation_status") val avatarModerationStatus: String? = null,
    @SerialName("avatar_show_pending") val avatarShowPending: Boolean? = null,
    @SerialName("avatar_rejection_reason") val avatarRejectionReason: String? = null,
    @SerialName("avatar_is_live") val avatarIsLive: Boolean? = null,
)
