/*
 * A place with required coordinates; missing text fields decode as empty, and timezone defaults to
 * Europe/Moscow.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.Serializable

@Serializable
data class PlaceResult(
    val name: String = "",
    val region: String = "",
    val lat: Double,
    val lon: Double,
    val timezone: String = "Europe/Moscow",
    val label: String = "",
)
