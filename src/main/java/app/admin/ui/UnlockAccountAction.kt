/*
 * Lifts a user's ban, clears busy, shows a status and then reloads the account; a failure shows a
 * mapped error.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult

internal suspend fun unlockAccountAction(vm: AdminViewModel, userId: String) {
    when (val result = safeApiCall(true) { unlockAccountRequest(vm, userId) }) {
        is ApiResult.Success -> {
            vm.state.value = vm.state.value.copy(busy = false)
            vm.setStatus("Блокировка снята")
            vm.reloadAccount()
        }
        is ApiResult.Failure -> vm.setError(vm.mapError(result.error))
    }
}
