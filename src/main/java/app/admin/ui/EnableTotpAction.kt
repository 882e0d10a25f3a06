/*
 * Turns on two-factor login: it checks that a setup secret and a code are present, sends both,
 * then clears the setup and refreshes the status.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult

internal suspend fun enableTotpAction(vm: AdminViewModel) {
    val secret = vm.state.value.totpSetup?.secret?.trim().orEmpty()
    val code = vm.totpCode()
    // The secret is checked before the code, so if both are missing only the setup prompt is
    // shown.
    if (secret.isEmpty()) {
        vm.setError("Сначала нажмите «Настроить»")
        return
    }
    if (code.isNullOrBlank()) {
        vm.setError("Введите код 2FA")
        return
    }
    when (val result = safeApiCall(true) { enableTotp(vm, secret, code) }) {
        is ApiResult.Success -> {
            // Clearing totpSetup drops the stored secret, so the next enable needs a fresh setup.
            vm.state.value = vm.state.value.copy(busy = false, totpSetup = null)
            vm.setStatus("2FA включена")
            vm.launchTask { vm.loadTotpStatus() }
        }
        is ApiResult.Failure -> vm.setError(vm.mapError(result.error))
    }
}
