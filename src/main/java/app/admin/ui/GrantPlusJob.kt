package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminGrantBody

/**
 * Grants Plus for the form's grantDays days, with its note: to the given user and e-mail, or,
 * without an e-mail, to the one typed in the form. Needs the 2FA code when 2FA is on.
 */
class GrantPlusJob(
    val id: String?,
    val email: String?,
    val viewModel: AdminViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val state = viewModel.state
        val target = email?.takeIf { it.isNotBlank() } ?: state.value.grantEmail.trim()
        if (id == null && target.isEmpty()) {
            viewModel.showError("Введите email")
            return
        }
        val body = AdminGrantBody(target.ifEmpty { null }, id, state.value.grantDays, state.value.grantNote.trim().ifEmpty { null })
        when (val result = safeApiCall(true) { viewModel.api.grantPayment(body, viewModel.totpCode()) }) {
            is ApiResult.Success -> {
                state.value = state.value.copy(busy = false)
                viewModel.showInfo("Plus выдан на ${body.days} дн.")
                viewModel.refresh()
            }
            is ApiResult.Failure -> viewModel.showError(viewModel.mapError(result.error))
        }
    }
}
