/*
 * Maps a menu position to a report resolution and dispatches it for the row's report.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminReportRow

class ReportActionCallback(
    private val viewModel: AdminViewModel,
    private val row: AdminReportRow,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Index 0 resolves, index 1 dismisses, and any other index, such as 2 or -1, resolves with
        // "ban" as the extra action.
        when (caseIndex) {
            0 -> viewModel.dispatch(ResolveReportAction("resolved", null, row.source, viewModel, row.id))
            1 -> viewModel.dispatch(ResolveReportAction("dismissed", null, row.source, viewModel, row.id))
            else -> viewModel.dispatch(ResolveReportAction("resolved", "ban", row.source, viewModel, row.id))
        }
    }
}
