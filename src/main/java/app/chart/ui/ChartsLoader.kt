/*
 * Fills the charts state from the DataStore cache first and then asks the view model to refresh
 * from the server.
 */
package app.chart.ui

import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import ru.renvivex.android.data.home.ChartListItem

/**
 * Чтение кэша карт из DataStore; непустой список сортируется и попадает в состояние.
 * Затем обновление с сервера — [refresh].
 */
class ChartsLoader(private val owner: ChartsViewModel) {
    suspend fun load(): Unit {
        val prefs = owner.context.chartsCacheStore.data.first()
        val cached = prefs[owner.chartsJsonKey]
        // A blank cache, a decode failure or an empty list leaves uiState untouched.
        if (!cached.isNullOrBlank()) {
            val parsed = runCatching { owner.json.decodeFromString(ListSerializer(ChartListItem.serializer()), cached) }
            if (parsed.isSuccess) {
                val list = parsed.getOrThrow()
                if (list.isNotEmpty()) {
                    val sort = owner.uiState.value.sort
                    val sorted = sortCharts(list, sort)
                    // The new state keeps only the sort order; the other fields go back to their
                    // defaults, so loading becomes true again.
                    owner.uiState.value = ChartsUiState(charts = sorted, sort = sort)
                }
            }
        }
        // Called on every path, even when the cache is missing or invalid.
        owner.refresh()
    }
}
