/*
 * Asks the referral API to create a referral link and stores the returned referral with a
 * confirmation message, or stores the failure's message as the state's error.
 */
package account.dialog

import result.ApiResult.Failure
import result.ApiResult.Success
import network.safeApiCall as safeCall
import settings.SettingsViewModel as ChatViewState

internal suspend fun createReferral(model: ChatViewState) {
    when (val outcome = safeCall(true) { model.referralApi.createReferral() }) {
        is Success -> model.state.value =
            model.state.value.copy(referral = outcome.value, info = "Ссылка создана")

        is Failure -> model.state.value =
            model.state.value.copy(error = outcome.error.message)
    }
}
