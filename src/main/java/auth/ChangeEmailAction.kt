package auth

import ru.renvivex.android.data.auth.EmailChangeRequest

class ChangeEmailAction(
    private val repository: SessionRepository,
    private val newEmail: String,
    private val password: String,
) : suspend () -> Any? {
    /**
     * Only the new email is trimmed; the password is sent as given.
     */
    override suspend fun invoke(): Any? = repository.api.changeEmail(
        EmailChangeRequest(newEmail.trim(), password),
    )
}
