/*
 * Wraps the calc API's chart plan request as a no-argument suspend function that
 * LoadChartPlanLambda passes to safeApiCall.
 */
package app.compat.ui

import ru.renvivex.android.data.calc.ChartPlanResponse

internal class FetchAiSummaryLambda(
    private val viewModel: ProfileViewModel,
) : suspend () -> ChartPlanResponse {
    override suspend operator fun invoke(): ChartPlanResponse =
        viewModel.calcApi.getChartPlan()
}
