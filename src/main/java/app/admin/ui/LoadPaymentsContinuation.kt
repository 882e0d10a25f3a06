/*
 * Loads page one of payments for the current search and status filter into state, or shows the
 * failure message.
 */
package app.admin.ui

import result.ApiResult

internal suspend fun AdminViewModel.loadPayments() {
    val s = state.value
    when (val r = safe { api.listPayments(s.paymentQ, status = s.paymentStatus, page = 1) }) {
        is ApiResult.Success -> state.value = state.value.copy(payments = r.value.items, loading = false)
        is ApiResult.Failure -> showError(r.error.message)
    }
}
