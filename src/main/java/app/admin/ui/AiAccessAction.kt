package app.admin.ui

import ru.renvivex.android.data.admin.AdminAiAccessRow

class AiAccessAction(
    private val viewModel: AdminViewModel,
    private val row: AdminAiAccessRow,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // 0 approves, 1 rejects, any other kind puts the request back to pending.
        when (kind) {
            0 -> viewModel.aiAccessApprove(row)
            1 -> viewModel.aiAccessReject(row)
            else -> viewModel.aiAccessPending(row)
        }
    }
}
