/*
 * Fetches metrics and stores them with loading cleared; a failure passes the raw error message to
 * reportError.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult

internal suspend fun loadMetrics(vm: AdminViewModel) {
    when (val result = safeApiCall(true) { fetchMetricsData(vm) }) {
        is ApiResult.Success -> {
            vm.state.value = vm.state.value.copy(loading = false, metrics = result.value)
        }
        is ApiResult.Failure -> vm.reportError(result.error.message)
    }
}
