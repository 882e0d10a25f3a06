/*
 * Immutable charts-screen state; the defaults describe a screen that is loading, with no charts
 * and no error.
 */
package app.chart.ui

import ru.renvivex.android.data.home.ChartListItem

data class ChartsUiState(
    val loading: Boolean = true,
    val charts: List<ChartListItem> = emptyList(),
    val sort: ChartSortOrder = ChartSortOrder.AgeOldestFirst,
    val primaryGender: Int? = null,
    val error: String? = null,
)
