/*
 * Serializable profile list; an absent items field decodes as empty.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.Serializable

@Serializable
data class FavoritesResponse(
    val items: List<PublicProfile> = emptyList(),
)
