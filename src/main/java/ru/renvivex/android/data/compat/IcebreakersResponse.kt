/*
 * Decoded icebreaker questions plus a cached flag; absent keys become empty or false.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.Serializable

@Serializable
data class IcebreakersResponse(
    val questions: List<String> = emptyList(),
    val cached: Boolean = false,
)
