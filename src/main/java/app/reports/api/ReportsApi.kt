package app.reports.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.renvivex.android.data.reports.ContentReportBody
import ru.renvivex.android.data.reports.ContentReportResponse

/**
 * Reports about users and content, for the moderators.
 */
interface ReportsApi {
    @POST("api/reports")
    suspend fun report(@Body body: ContentReportBody): ContentReportResponse
}
