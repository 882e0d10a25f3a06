/*
 * Sends vm.api's unban request for userId and discards any returned value.
 */
package app.admin.ui

internal suspend fun unlockAccountRequest(vm: AdminViewModel, userId: String) {
    vm.api.unbanUser(userId)
}
