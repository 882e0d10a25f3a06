/*
 * Bans a user with a reason taken from the draft, sending the current 2FA code alongside it. On
 * success it clears busy, shows a notice and refreshes all admin data. Failures are shown through
 * errorText, not the raw message.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminBanBody

internal class ReportViolationCall(
    private val viewModel: AdminViewModel,
    private val userId: String,
) {
    suspend operator fun invoke() {
        val state = viewModel.state
        val draft = state.value.banReasonDraft.trim()
        // A blank or all-space draft, such as "   ", trims to empty and falls back to the default
        // reason.
        val reason = if (draft.isEmpty()) "Нарушение правил" else draft
        // The reason goes in the body, and the 2FA code in the X-Admin-TOTP header.
        when (val result = safeApiCall(true) { viewModel.api.banUser(userId, AdminBanBody(reason), viewModel.totpCode()) }) {
            is ApiResult.Success -> {
                state.value = state.value.copy(busy = false)
                viewModel.showInfo("Пользователь заблокирован")
                // refreshAll is used here, not a single list reload, since a ban can affect
                // several screens.
                viewModel.refreshAll()
            }
            is ApiResult.Failure -> viewModel.showError(viewModel.errorText(result.error))
        }
    }
}
