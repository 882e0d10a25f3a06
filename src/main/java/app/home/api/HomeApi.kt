package app.home.api

import retrofit2.http.GET
import ru.renvivex.android.data.home.HomeSummary

/**
 * The home dashboard's summary: plan and onboarding, luck now by the primary chart, favourites,
 * notifications, interests, dates and chat counts.
 */
interface HomeApi {
    @GET("api/home/summary")
    suspend fun getSummary(): HomeSummary
}
