/*
 * Wraps a list of places; a missing results field decodes as an empty list.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.Serializable

@Serializable
data class PlacesResponse(
    val results: List<PlaceResult> = emptyList(),
)
