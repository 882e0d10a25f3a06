/*
 * Requests two-factor setup data through fetchTotpStatus. On success it stores the data as
 * totpSetup, where enableTotpAction reads the secret.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult

internal suspend fun fetchTotpSecret(vm: AdminViewModel) {
    when (val result = safeApiCall(true) { fetchTotpStatus(vm) }) {
        is ApiResult.Success -> {
            vm.state.value = vm.state.value.copy(busy = false, totpSetup = result.value)
            vm.setStatus("Секрет получен")
        }
        is ApiResult.Failure -> vm.setError(vm.mapError(result.error))
    }
}
