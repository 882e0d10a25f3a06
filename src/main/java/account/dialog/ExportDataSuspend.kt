/*
 * Fetches the data export and passes ui a message with only its size; on failure, ui is not called
 * and the message goes into the state's error.
 */
package account.dialog

import result.ApiResult.Failure
import result.ApiResult.Success
import network.safeApiCall as safeCall
import settings.SettingsViewModel as ChatViewState

internal suspend fun exportData(model: ChatViewState, ui: (String) -> Unit) {
    when (val r = safeCall(true) { model.profileApi.exportData() }) {
        is Success -> ui("Экспорт получен (${r.value.size} полей)")
        is Failure -> model.state.value = model.state.value.copy(error = r.error.message)
    }
}
