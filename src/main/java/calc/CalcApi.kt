/*
 * Retrofit implements these suspend calls. Saved charts share the api/charts path, and fetch,
 * rename and delete fill its {id} segment from the id argument. calculateChart alone returns a map
 * of raw JSON elements instead of a typed response, so its callers read the fields by key.
 */
package calc

import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import ru.renvivex.android.data.auth.OkResponse
import ru.renvivex.android.data.calc.ChartPlanResponse
import ru.renvivex.android.data.calc.ChartRequest
import ru.renvivex.android.data.calc.InsightsGenerateRequest
import ru.renvivex.android.data.calc.InsightsResponse
import ru.renvivex.android.data.calc.PlacesResponse
import ru.renvivex.android.data.calc.PlacesSearchRequest
import ru.renvivex.android.data.calc.SaveChartRequest
import ru.renvivex.android.data.calc.SaveChartResponse
import ru.renvivex.android.data.calc.SavedChartDetail
import ru.renvivex.android.data.home.ChartRenameResponse
import ru.renvivex.android.data.home.ChartUpdateRequest
import ru.renvivex.android.data.home.ChartsResponse

/**
 * The backend's chart calls: computing a chart from birth data, the user's saved charts and their
 * plan limit, the city search behind the birth form and the chart reading.
 */
interface CalcApi {
    /**
     * Each top-level key keeps its JSON as the backend sent it, so a new field in the response
     * needs no change here.
     */
    @POST("api/calc/chart")
    suspend fun calculateChart(@Body request: ChartRequest): Map<String, JsonElement>

    @POST("api/places/search")
    suspend fun searchPlaces(@Body request: PlacesSearchRequest): PlacesResponse

    @GET("api/charts/plan")
    suspend fun getChartPlan(): ChartPlanResponse

    @GET("api/charts")
    suspend fun getCharts(): ChartsResponse

    @POST("api/charts")
    suspend fun saveChart(@Body request: SaveChartRequest): SaveChartResponse

    /**
     * Retrofit's Path handling inserts the id into the URL and encodes it.
     */
    @GET("api/charts/{id}")
    suspend fun fetchSavedChart(@Path("id") id: String): SavedChartDetail

    @PATCH("api/charts/{id}")
    suspend fun renameChart(@Path("id") id: String, @Body request: ChartUpdateRequest): ChartRenameResponse

    @DELETE("api/charts/{id}")
    suspend fun deleteChart(@Path("id") id: String): OkResponse

    /**
     * Insights are read by GET with the chart id in the path and generated by POST with a body;
     * both answer InsightsResponse.
     */
    @GET("api/insights/chart/{id}")
    suspend fun fetchInsights(@Path("id") chartId: String): InsightsResponse

    @POST("api/insights/chart")
    suspend fun generateInsights(@Body request: InsightsGenerateRequest): InsightsResponse
}
