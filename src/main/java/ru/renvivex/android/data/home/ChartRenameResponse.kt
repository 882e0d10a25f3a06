/*
 * Decodes a JSON object with a chart's id and name; decoding fails if either key is missing.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

@Serializable
data class ChartRenameResponse(
    val id: String,
    val name: String,
)
