/*
 * Lists the moderation queue for the kind and page currently held in state.
 */
package app.admin.ui

internal suspend fun reloadAccountState(vm: AdminViewModel) =
    vm.api.listModerationQueue(vm.state.value.queueKind, vm.state.value.queuePage)
