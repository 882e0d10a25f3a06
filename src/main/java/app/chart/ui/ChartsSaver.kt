package app.chart.ui

/** Передаёт строку запроса в API. */
class ChartsSaver(private val owner: ChartsViewModel, private val query: String) {
    /**
     * Any exception from the API call reaches the caller.
     */
    suspend fun save(): Unit {
        owner.homeApi.save(query)
    }
}
