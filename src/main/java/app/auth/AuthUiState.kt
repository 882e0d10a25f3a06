package app.auth

import ru.renvivex.android.data.auth.UserSession

/**
 * Whether the app shows sign-in or the signed-in screens.
 */
sealed interface AuthUiState {
    data object Loading : AuthUiState

    data object SignedOut : AuthUiState

    data class SignedIn(val session: UserSession) : AuthUiState
}
