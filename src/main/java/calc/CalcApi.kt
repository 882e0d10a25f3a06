package calc

import retrofit2.http.GET
import ru.renvivex.android.data.calc.ChartPlanResponse

/**
 * The backend's chart calls.
 */
interface CalcApi {
    // The user's plan: limits, today's usage and the AI flags.
    @GET("api/charts/plan")
    suspend fun fetchPlan(): ChartPlanResponse
}
