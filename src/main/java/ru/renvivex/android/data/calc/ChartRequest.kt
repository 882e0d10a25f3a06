/*
 * Describes a chart request serialized with kotlinx.serialization, using property names directly
 * as JSON keys; birth date, time, place, coordinates, timezone and gender are required, while the
 * solar-time, rat-hour and transit options have defaults.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.Serializable

@Serializable
data class ChartRequest(
    val date: String,
    val time: String,
    val place: String,
    val lat: Double,
    val lon: Double,
    val timezone: String,
    val gender: Int,
    val solar_time: Boolean = true,
    val double_rat_hour: Boolean = false,
    val rat_hour_mode: String = "early",
    val transit_date: String? = null,
    val transit_time: String? = null,
)
