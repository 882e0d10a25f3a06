package app.analytics

import retrofit2.http.Body
import retrofit2.http.POST
import ru.renvivex.android.data.analytics.AnalyticsBatchDto
import ru.renvivex.android.data.analytics.AnalyticsResponse

/**
 * The app's own product analytics: events go to the backend in batches.
 */
interface AnalyticsApi {
    @POST("api/analytics/events")
    suspend fun send(@Body batch: AnalyticsBatchDto): AnalyticsResponse
}
