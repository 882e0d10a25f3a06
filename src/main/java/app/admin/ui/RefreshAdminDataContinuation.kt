/*
 * Reloads data for the active moderation sub-tab and writes it into the view-model state in one
 * copy. Each branch makes its calls one after another, and all three also fetch moderation
 * settings. Only a failure of a branch's required results shows an error; optional results fall
 * back to what state already holds.
 */
package app.admin.ui

import result.ApiResult

internal suspend fun AdminViewModel.refreshAdminData() {
    when (state.value.modSub) {
        // Queue and settings tabs share one refresh; settings failure is reported before queue
        // failure, and nothing is copied into state in either case.
        ModSub.QUEUE, ModSub.SETTINGS -> {
            val settingsResult = fetchModSettings()
            val queueResult = fetchQueue()
            if (settingsResult is ApiResult.Failure) {
                showError(settingsResult.error.message)
            } else if (queueResult is ApiResult.Failure) {
                showError(queueResult.error.message)
            } else {
                // Both results passed the Failure checks above, so they are treated as Success.
                val settings = (settingsResult as ApiResult.Success).value
                val queue = (queueResult as ApiResult.Success).value
                // Queue reasons win; settings reasons are used only when the queue lists none, and
                // if both are empty the current reason is kept.
                val reasons = queue.rejectionReasons.ifEmpty { settings.rejectionReasons }
                // Keep the current reason if it is still offered, else fall back to the first one.
                val rejectReason = reasons.firstOrNull { it == this.state.value.rejectReason }
                    ?: reasons.firstOrNull() ?: this.state.value.rejectReason
                state.value = this.state.value.copy(
                    loading = false,
                    modSettings = settings,
                    queue = queue.items,
                    queuePages = queue.pages,
                    pendingCount = queue.pendingCount,
                    deletionCount = queue.deletionCount,
                    rejectReason = rejectReason,
                )
            }
        }
        ModSub.REPORTS -> {
            // A blank status is passed as null rather than as an empty string.
            val status = this.state.value.reportStatus.takeIf { it.isNotBlank() }
            val settingsResult = fetchModSettings()
            val reportsResult = fetchReports(status)
            val commentResult = fetchPendingReports(status)
            if (reportsResult is ApiResult.Failure) {
                // Only a post-report failure is shown, and it is formatted through mapError
                // instead of the raw message.
                showError(mapError(reportsResult.error))
            } else {
                val postReports = (reportsResult as ApiResult.Success).value.items
                // A failed comment-report fetch adds nothing; post reports come first in the
                // combined list.
                val commentReports = (commentResult as? ApiResult.Success)?.value?.items ?: emptyList()
                state.value = this.state.value.copy(
                    loading = false,
                    modSettings = (settingsResult as? ApiResult.Success)?.value ?: this.state.value.modSettings,
                    reports = postReports + commentReports,
                )
            }
        }
        ModSub.OVERRIDES -> {
            // Settings come straight from the API here, and a failure keeps the previous settings.
            val settingsResult = safe { api.getModerationSettings() }
            val overridesResult = fetchOverrides()
            if (overridesResult is ApiResult.Failure) {
                showError(overridesResult.error.message)
            } else {
                state.value = this.state.value.copy(
                    loading = false,
                    modSettings = (settingsResult as? ApiResult.Success)?.value ?: this.state.value.modSettings,
                    overrides = (overridesResult as ApiResult.Success).value.items,
                )
            }
        }
    }
}
