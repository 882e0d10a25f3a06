/*
 * Stores the two-factor status in state and clears loading, or shows the failure message.
 */
package app.admin.ui

import result.ApiResult

internal suspend fun AdminViewModel.loadTotpStatus() {
    when (val r = safe { api.getTwoFactorStatus() }) {
        is ApiResult.Success -> state.value = state.value.copy(loading = false, totpStatus = r.value)
        is ApiResult.Failure -> showError(r.error.message)
    }
}
