/*
 * Sends a LoginRequest to api.login with the email trimmed and the password as given, and returns
 * the result untyped.
 */
package auth

import ru.renvivex.android.data.auth.LoginRequest

class LoginAction(
    private val repository: SessionRepository,
    private val email: String,
    private val password: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.login(
        LoginRequest(email.trim(), password),
    )
}
