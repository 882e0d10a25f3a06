package app.home.api

import retrofit2.http.GET
import ru.renvivex.android.data.home.ChartsResponse
import ru.renvivex.android.data.home.HomeSummary

/**
 * The backend's home calls: the summary of the home screen and the saved charts.
 */
interface HomeApi {
    @GET("api/home/summary")
    suspend fun loadHomeSummary(): HomeSummary

    @GET("api/charts")
    suspend fun fetchCharts(): ChartsResponse
}
