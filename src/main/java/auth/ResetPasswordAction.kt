/*
 * Passes the reset token and new password, both untrimmed, in a ResetPasswordRequest to
 * api.resetPassword and returns the response as Any?.
 */
package auth

import ru.renvivex.android.data.auth.ResetPasswordRequest

class ResetPasswordAction(
    private val repository: SessionRepository,
    private val token: String,
    private val newPassword: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.resetPassword(
        ResetPasswordRequest(token, newPassword),
    )
}
