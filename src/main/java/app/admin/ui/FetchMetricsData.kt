/*
 * Returns vm.api's metrics; loadMetrics wraps this call in safeApiCall.
 */
package app.admin.ui

internal suspend fun fetchMetricsData(vm: AdminViewModel) = vm.api.getMetrics()
