package auth

import ru.renvivex.android.data.auth.UserSession

/**
 * Successful AuthResult holding the UserSession the call produced.
 */
data class Success(val session: UserSession) : AuthResult
