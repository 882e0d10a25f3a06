/*
 * Requests an email change through the session repository and records the result in the settings
 * state, either as an error message or as a pending address awaiting confirmation.
 */
package account.dialog

import auth.AuthResult.Failure
import auth.AuthResult.Success
import ru.renvivex.android.data.profile.AccountInfo
import settings.SettingsViewModel as ChatViewState

internal suspend fun changeEmail(model: ChatViewState, e: String, p: String) {
    when (val l = model.sessionRepository.changeEmail(e, p)) {
        is Failure -> model.state.value = model.state.value.copy(error = l.message)
        is Success -> {
            // обновляем локально, а не перезагружаем account
            val current = model.state.value.account
            // The old address stays in email and the trimmed new one goes to pendingEmail; with no
            // loaded account, updated is null and account stays null.
            val updated = current?.let { account ->
                AccountInfo(
                    userId = account.userId,
                    email = account.email,
                    displayName = account.displayName,
                    emailVerified = account.emailVerified,
                    pendingEmail = e.trim(),
                )
            }
            // The state is replaced by a copy, so every field other than account and info keeps
            // its value.
            model.state.value =
                model.state.value.copy(account = updated, info = "Письмо отправлено на новый адрес")
        }
    }
}
