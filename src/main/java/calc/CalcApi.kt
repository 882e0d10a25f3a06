package calc

import retrofit2.http.GET
import ru.renvivex.android.data.calc.ChartPlanResponse

/**
 * The backend's chart calls.
 */
interface CalcApi {
    /** The user's plan, its limits and today's usage. */
    @GET("api/charts/plan")
    suspend fun getChartPlan(): ChartPlanResponse
}
