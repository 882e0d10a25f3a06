/*
 * Serializable request body carrying an optional note, null by default.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.Serializable

@Serializable
data class InterestBody(
    val note: String? = null,
)
