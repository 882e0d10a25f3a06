package account.dialog

import result.ApiResult.Failure
import result.ApiResult.Success
import network.safeApiCall as safeCall
import settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadThenNotify(model: SettingsViewModel, action: () -> Unit) {
    when (val r = safeCall(true) { model.profileApi.loadProfile() }) {
        is Failure -> {
            model.state.value = model.state.value.copy(error = r.error.message)
            model.sessionRepository.logout()
            action()
        }
        is Success -> {
            // Logout runs after the profile loads, and action runs after it; a failure still runs
            // both.
            model.sessionRepository.logout()
            action()
        }
    }
}

/**
 * [loadThenNotify] as a coroutine body, for callers that launch it (the settings' sign-out).
 */
internal class LoadThenNotifySuspend(
    private val model: SettingsViewModel,
    private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadThenNotify(model, action)
}
