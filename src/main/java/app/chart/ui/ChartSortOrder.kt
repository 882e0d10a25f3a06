package app.chart.ui

import ru.renvivex.android.data.home.ChartListItem

/** How the list of saved charts is ordered; the label is the sort chip's text. */
enum class ChartSortOrder(val label: String) {
    AgeOldestFirst("Старше"),
    AgeYoungestFirst("Младше"),
    Name("По имени"),
}

/** The charts in [sort] order; birth dates are "yyyy-MM-dd", so they sort as text. */
fun sortCharts(charts: List<ChartListItem>, sort: ChartSortOrder): List<ChartListItem> =
    when (sort) {
        ChartSortOrder.AgeOldestFirst -> charts.sortedBy { it.birthDate }
        ChartSortOrder.AgeYoungestFirst -> charts.sortedByDescending { it.birthDate }
        ChartSortOrder.Name -> charts.sortedBy { it.name.lowercase() }
    }
