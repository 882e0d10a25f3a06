/*
 * Sends the mark-paid request. On success it clears busy, shows a confirmation and reloads
 * payments; on failure it shows the error message.
 */
package app.admin.ui

import network.safeApiCall as io
import result.ApiResult

suspend fun AdminViewModel.markPaidContinuation(id: String) {
    val r = io(true) {
        submitCodeContinuation(id)
    }
    when (r) {
        is ApiResult.Success -> {
            state.value = state.value.copy(busy = false)
            setInfo("Помечено как оплачено")
            launchReload { loadPayments() }
        }
        is ApiResult.Failure -> setError(errorMessageOf(r.error))
    }
}
