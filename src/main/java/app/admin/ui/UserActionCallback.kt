/*
 * Maps a menu position to an action on the row's user and dispatches it through the view model.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminUserRow

class UserActionCallback(
    private val viewModel: AdminViewModel,
    private val row: AdminUserRow,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> viewModel.dispatch(ReportViolationCall(viewModel, row.id))
            1 -> viewModel.dispatch { unlockAccountAction(viewModel, row.id) }
            // Index 2 sets the plan to "free", passing 0 as the last argument.
            2 -> viewModel.dispatch(PlanChange(viewModel, "free", row.id, 0))
            3 -> viewModel.dispatch(GrantPlusJob(id = row.id, email = row.email, viewModel = viewModel))
            else -> {
                viewModel.selectUser(row.id)
                viewModel.setSection(AdminSection.Moderation)
                viewModel.setModSub(AdminModSub.OVERRIDES)
            }
        }
    }
}
