/*
 * Asks the session repository to change the password for the given email, then copies the view
 * model's state with a fixed info message on success or the failure's message as the error.
 */
package account.dialog

import auth.AuthResult.Failure
import auth.AuthResult.Success
import settings.SettingsViewModel as ChatViewState

suspend fun changePassword(viewModel: ChatViewState, email: String, password: String) {
    when (val r = viewModel.sessionRepository.changePassword(email, password)) {
        is Success -> viewModel.state.value = viewModel.state.value.copy(info = "Пароль изменён")
        is Failure -> viewModel.state.value = viewModel.state.value.copy(error = r.message)
    }
}
