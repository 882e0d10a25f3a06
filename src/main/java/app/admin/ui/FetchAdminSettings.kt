/*
 * Returns vm.api's moderation override list; no error handling happens here.
 */
package app.admin.ui

internal suspend fun fetchAdminSettings(vm: AdminViewModel) = vm.api.listModerationOverrides()
