/*
 * Applies a push-preference change optimistically: the state shows the expected result at once,
 * then the server's answer replaces it, or the earlier preferences come back on failure.
 */
package account.dialog

import result.ApiResult.Failure
import result.ApiResult.Success
import ru.renvivex.android.data.content.PushPrefsBody
import ru.renvivex.android.data.content.PushPrefsDto
import network.safeApiCall as safeCall
import settings.SettingsViewModel as ChatViewState

internal suspend fun updatePushPrefs(model: ChatViewState, current: PushPrefsDto, body: PushPrefsBody) {
    // A null field in body means unchanged, so it falls back to current; a body setting only
    // optInAcademy to false keeps current's other three flags and turns academy off.
    val optimistic = PushPrefsDto(
        optInReeng = body.optInReeng ?: current.optInReeng,
        optInElement = body.optInElement ?: current.optInElement,
        optInAcademy = body.optInAcademy ?: current.optInAcademy,
        optInCompat = body.optInCompat ?: current.optInCompat,
    )
    model.state.value = model.state.value.copy(pushPrefs = optimistic, pushBusy = true)
    // On success the server's preferences replace the optimistic ones; on failure the passed
    // current is restored. Both outcomes clear pushBusy.
    when (val u = safeCall(true) { model.pushPrefsApi.updatePushPrefs(body) }) {
        is Success -> model.state.value = model.state.value.copy(pushPrefs = u.value, pushBusy = false)
        is Failure -> model.state.value =
            model.state.value.copy(pushPrefs = current, pushBusy = false, error = u.error.message)
    }
}
