/*
 * Rejects a queue item with the reason typed into uiState, picks the avatar or photo endpoint by
 * item kind, and reports the result.
 */
package app.admin.ui

import result.ApiResult.Success
import result.ApiResult.Failure
import network.safeApiCall
import ru.renvivex.android.data.admin.AdminQueueItem
import ru.renvivex.android.data.admin.AdminRejectBody

suspend fun AdminViewModel.rejectQueueItem(item: AdminQueueItem) {
    // Whitespace-only input such as "  " trims to empty, so the default reason is sent.
    val reason = uiState.value.rejectReason.trim().ifEmpty { "Не подходит для профиля" }
    val body = AdminRejectBody(reason)
    // Only a kind of exactly "avatar" goes to rejectAvatar, and every other kind goes to
    // rejectItem.
    val r = if (item.kind == "avatar") {
        safeApiCall(true) { rejectAvatar(item, body) }
    } else {
        safeApiCall(true) { rejectItem(item, body) }
    }
    when (r) {
        is Success -> {
            uiState.value = uiState.value.copy(loading = false)
            postMessage("Отклонено")
            // The edit view closes only after a successful rejection.
            closeEdit()
        }
        is Failure -> postError(errorText(r.error))
    }
}
