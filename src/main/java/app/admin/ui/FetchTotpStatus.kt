/*
 * Starts two-factor setup via vm.api; fetchTotpSecret stores the returned value.
 */
package app.admin.ui

internal suspend fun fetchTotpStatus(vm: AdminViewModel) = vm.api.setupTwoFactor()
