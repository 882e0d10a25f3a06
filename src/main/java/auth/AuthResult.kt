package auth

import result.AuthErrorKind
import ru.renvivex.android.data.auth.UserSession

/**
 * The outcome of a session call as the screens see it.
 */
sealed interface AuthResult {
    /**
     * Successful AuthResult holding the UserSession the call produced.
     */
    data class Success(val session: UserSession) : AuthResult

    /**
     * Failed AuthResult: a message plus an AuthErrorKind classifying the failure.
     */
    data class Failure(val message: String, val kind: AuthErrorKind) : AuthResult
}
