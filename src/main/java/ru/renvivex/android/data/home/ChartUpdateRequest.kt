/*
 * Serializes to a JSON object holding only a required name field.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

@Serializable
data class ChartUpdateRequest(
    val name: String,
)
