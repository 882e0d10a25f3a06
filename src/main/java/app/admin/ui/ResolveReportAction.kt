/*
 * Sends one report resolution inside safeApiCall(true) and picks the request by source. On success
 * it clears busy, shows a confirmation and reloads the queue; on failure it shows the mapped
 * error.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminResolveReportBody

/**
 * Resolves or dismisses one report; action "ban" also bans its target. Chat reports (source
 * "chat") are resolved under reports/chat, all others under reports/extended.
 */
class ResolveReportAction(
    val status: String,
    val action: String?,
    val source: String,
    val viewModel: AdminViewModel,
    val reportId: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The body's middle field is always null here; only status and action vary.
        val body = AdminResolveReportBody(status, null, action)
        val result = safeApiCall(true) {
            if (source == "chat") {
                ResolveReportCall(viewModel, reportId, body)()
            } else {
                ResolveReportWithStatusCall(viewModel, reportId, body)()
            }
        }
        when (result) {
            is ApiResult.Success -> {
                viewModel.state.value = viewModel.state.value.copy(busy = false)
                // A "ban" action gets its own message; any other action, null included, shows
                // "Жалоба: " followed by statusLabel(status).
                viewModel.showInfo(if (action == "ban") "Жалоба решена, пользователь заблокирован" else "Жалоба: " + statusLabel(status))
                viewModel.refreshQueue()
            }
            is ApiResult.Failure -> viewModel.showError(viewModel.mapError(result.error))
        }
    }
}
