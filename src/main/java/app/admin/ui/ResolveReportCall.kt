/*
 * Sends one chat report resolution for the given report id, without handling the result or
 * changing view model state.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminResolveReportBody

internal class ResolveReportCall(
    private val viewModel: AdminViewModel,
    private val reportId: String,
    private val resolution: AdminResolveReportBody,
) {
    suspend operator fun invoke() {
        viewModel.api.resolveChatReport(reportId, resolution)
    }
}
