/*
 * Holds an id and a name; both are required, so decoding fails if either is missing.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.Serializable

@Serializable
data class SaveChartResponse(
    val id: String,
    val name: String,
)
