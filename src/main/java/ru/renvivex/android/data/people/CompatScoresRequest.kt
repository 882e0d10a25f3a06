/*
 * Serializable request payload: a slug list plus an optional compatibility mode, defaulting null.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompatScoresRequest(
    val slugs: List<String>,
    @SerialName("compat_mode") val compatMode: String? = null,
)
