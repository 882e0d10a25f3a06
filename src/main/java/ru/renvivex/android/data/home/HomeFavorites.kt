/*
 * Favorites list plus total count; absent keys decode as empty and zero.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

@Serializable
data class HomeFavorites(
    val items: List<HomeFavorite> = emptyList(),
    val total: Int = 0,
)
