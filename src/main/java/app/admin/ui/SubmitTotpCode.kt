/*
 * Passes the code to vm.api's legacy chat report listing and returns its result.
 */
package app.admin.ui

internal suspend fun submitTotpCode(vm: AdminViewModel, totpCode: String) = vm.api.listLegacyChatReports(totpCode)
