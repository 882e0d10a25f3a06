/*
 * Screen state: form, place search results, request flags, loaded chart, error, saved id and chart
 * quota.
 */
package app.calc

import ru.renvivex.android.data.calc.PlaceResult

data class CalcUiState(
    val form: CalcFormState,
    val placeResults: List<PlaceResult>,
    val searchingPlaces: Boolean,
    val loading: Boolean,
    val chart: Map<String, Any?>?,
    val error: String?,
    val savedId: String?,
    val chartsUsed: Int?,
    val chartsMax: Int?,
)
