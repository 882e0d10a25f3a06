/*
 * Trims surrounding whitespace from the email, wraps it in a ForgotPasswordRequest and returns
 * what api.forgotPassword gives back as Any?.
 */
package auth

import ru.renvivex.android.data.auth.ForgotPasswordRequest

class ForgotPasswordAction(
    private val repository: SessionRepository,
    private val email: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.forgotPassword(
        ForgotPasswordRequest(email.trim()),
    )
}
