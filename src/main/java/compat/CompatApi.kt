package compat

import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST
import ru.renvivex.android.data.compat.AiSummaryResponse
import ru.renvivex.android.data.compat.CompatRequest
import ru.renvivex.android.data.compat.GroupCompatRequest
import ru.renvivex.android.data.compat.GroupCompatResponse
import ru.renvivex.android.data.compat.IcebreakersRequest
import ru.renvivex.android.data.compat.IcebreakersResponse
import ru.renvivex.android.data.compat.ShareTokenRequest
import ru.renvivex.android.data.compat.ShareTokenResponse

/**
 * The backend's compatibility calls. Partner B is a saved chart, a public profile's slug or birth
 * data; a request without chart A compares with the viewer's primary chart.
 */
interface CompatApi {
    // The full result: score_combined, the verdict and the detail sections, as the backend sends them.
    @POST("api/compat")
    suspend fun fetchCompat(@Body body: CompatRequest): JsonObject

    // The AI summary for chart A and partner B, whatever form B takes.
    @POST("api/compat/summary")
    suspend fun fetchSummary(@Body body: CompatRequest): AiSummaryResponse

    @POST("api/compat/summary/profile")
    suspend fun fetchCompatByProfile(@Body body: CompatRequest): AiSummaryResponse

    @POST("api/compat/summary/charts")
    suspend fun fetchCompatByName(@Body body: CompatRequest): AiSummaryResponse

    @POST("api/compat/group")
    suspend fun fetchGroup(@Body body: GroupCompatRequest): GroupCompatResponse

    @POST("api/compat/icebreakers")
    suspend fun fetchIcebreakers(@Body body: IcebreakersRequest): IcebreakersResponse

    // A token for an anonymous link to the result (score and verdict, no birth data).
    @POST("api/compat/share")
    suspend fun fetchShareToken(@Body body: ShareTokenRequest): ShareTokenResponse
}
