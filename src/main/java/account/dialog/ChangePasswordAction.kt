package account.dialog

import auth.Failure
import auth.Success

suspend fun changePassword(viewModel: ChatViewState, email: String, password: String) {
    // Each branch sets one message field; the other keeps its earlier value.
    when (val r = viewModel.authRepository.signIn(email, password)) {
        is Success -> viewModel.uiState.value = viewModel.uiState.value.copy(info = "Пароль изменён")
        is Failure -> viewModel.uiState.value = viewModel.uiState.value.copy(error = r.message)
    }
}
