package app.home.api

import retrofit2.http.GET
import ru.renvivex.android.data.home.ChartsResponse

/**
 * The home screen's data: the user's saved charts and what is built on them.
 */
interface HomeApi {
    @GET("api/charts")
    suspend fun fetchCharts(): ChartsResponse
}
