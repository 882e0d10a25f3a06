/*
 * Photo upload reply: an absent ok reads as true, an absent photo as null.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.Serializable

@Serializable
data class PhotoUploadResponse(
    val ok: Boolean = true,
    val photo: GalleryPhoto? = null,
)
