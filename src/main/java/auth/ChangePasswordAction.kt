/*
 * Wraps the current and new passwords, untrimmed and in that order, in a PasswordChangeRequest for
 * api.changePassword, and returns the result as Any?.
 */
package auth

import ru.renvivex.android.data.auth.PasswordChangeRequest

class ChangePasswordAction(
    private val repository: SessionRepository,
    private val currentPassword: String,
    private val newPassword: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.changePassword(
        PasswordChangeRequest(
            currentPassword,
            newPassword,
        ),
    )
}
