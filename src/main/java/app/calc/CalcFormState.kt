/*
 * Immutable text values of the chart form; only gender may be null.
 */
package app.calc

data class CalcFormState(
    val date: String,
    val time: String,
    val place: String,
    val lat: String,
    val lon: String,
    val timezone: String,
    val gender: Int?,
    val transitDate: String,
    val transitTime: String,
    val ratHourMode: String,
)
