/*
 * Models one profile photo decoded from JSON, with sortOrder defaulting to 0 when absent.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PublicProfilePhoto(
    val id: String,
    val url: String,
    @SerialName("sort_order") val sortOrder: Int = 0,
)
