/*
 * Lists gallery photos from JSON: missing items decode as an empty list, and a missing max decodes
 * as 9.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotosResponse(
    @SerialName("items") val items: List<GalleryPhoto> = emptyList(),
    @SerialName("max") val max: Int = 9,
)
