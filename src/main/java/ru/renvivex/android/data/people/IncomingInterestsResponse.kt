/*
 * Deserialized list of public profiles; a missing items field decodes as empty.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.Serializable

@Serializable
data class IncomingInterestsResponse(
    val items: List<PublicProfile> = emptyList(),
)
