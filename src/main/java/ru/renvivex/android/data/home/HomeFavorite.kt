/*
 * Holds one favorite entry from JSON; every field has a default, so an object missing any key
 * still decodes.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeFavorite(
    val slug: String = "",
    @SerialName("display_name") val displayName: String = "",
    val region: String? = null,
    val age: Int? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    val gender: Int? = null,
    val note: String? = null,
)
