package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminPlanBody

/**
 * Sets a user's plan ("free" or "premium") for the given number of days, then reloads the users.
 */
class PlanChange(
    val viewModel: AdminViewModel,
    val plan: String,
    val userId: String,
    val days: Int,
) : suspend () -> Unit {

    override suspend fun invoke() {
        when (val result = safeApiCall(true) { viewModel.api.updatePlan(userId, AdminPlanBody(plan, days)) }) {
            is ApiResult.Success -> {
                viewModel.state.value = viewModel.state.value.copy(busy = false)
                viewModel.showInfo("План: $plan")
                viewModel.reloadAccount()
            }
            is ApiResult.Failure -> viewModel.showError(viewModel.mapError(result.error))
        }
    }
}
