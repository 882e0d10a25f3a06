/*
 * Loads message stats and the message list for the current messageStatus filter, and writes them
 * to state only when both requests succeed.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminMessageStats
import ru.renvivex.android.data.admin.AdminMessagesResponse

internal suspend fun loadMessagesAndStats(vm: AdminViewModel) {
    val status = vm.state.value.messageStatus
    val stats = safeApiCall(true) { fetchMessageStats(vm) }
    // Runs after the stats call finishes, even if that call failed.
    val messages = safeApiCall(true) { fetchMessages(vm, status) }
    when {
        // If both requests fail, only the stats error is reported.
        stats is ApiResult.Failure -> vm.reportError(stats.error.message)
        messages is ApiResult.Failure -> vm.reportError(messages.error.message)
        else -> {
            // These casts hold because both Failure cases are handled above.
            val statsData = (stats as ApiResult.Success<AdminMessageStats>).value
            val messagesData = (messages as ApiResult.Success<AdminMessagesResponse>).value
            vm.state.value = vm.state.value.copy(
                loading = false,
                messageStats = statsData,
                messages = messagesData.items,
            )
        }
    }
}
