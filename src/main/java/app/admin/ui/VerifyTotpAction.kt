/*
 * Checks a two-factor code with the server without changing totpSetup; on success it clears busy
 * and shows a status.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult

internal suspend fun verifyTotpAction(vm: AdminViewModel) {
    val code = vm.totpCode()
    // Only null is rejected, so unlike enableTotpAction a blank code is still sent.
    if (code == null) {
        vm.setError("Введите код 2FA")
        return
    }
    when (val result = safeApiCall(true) { verifyTotpCode2(vm, code) }) {
        is ApiResult.Success -> {
            vm.state.value = vm.state.value.copy(busy = false)
            vm.setStatus("Код верный")
        }
        is ApiResult.Failure -> vm.setError(result.error.message)
    }
}
