/*
 * Loads the account, referral and push preferences one request after another, then merges them
 * into the settings state in a single update.
 */
package account.dialog

import result.ApiResult.Failure
import result.ApiResult.Success
import network.safeApiCall as safeCall
import settings.SettingsViewModel as ChatViewState

internal suspend fun loadAll(model: ChatViewState) {
    // Loading is raised and any old error cleared before the three requests start.
    model.state.value = model.state.value.copy(loading = true, error = null)
    val acc = safeCall(true) { model.profileApi.fetchAccount() }
    val r = safeCall(true) { model.referralApi.fetchReferral() }
    val ps = safeCall(true) { model.pushPrefsApi.fetchPushPrefs() }
    // Only the account result decides the outcome; if the account loads but the referral call
    // fails, referral becomes null and no error is shown.
    when (acc) {
        is Success -> model.state.value =
            model.state.value.copy(
                loading = false,
                account = acc.value,
                referral = (r as? Success)?.value,
                pushPrefs = (ps as? Success)?.value,
            )

        is Failure -> model.state.value =
            model.state.value.copy(loading = false, error = acc.error.message)
    }
}
