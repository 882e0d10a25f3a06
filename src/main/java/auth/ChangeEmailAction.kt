package auth

import ru.renvivex.android.data.auth.EmailChangeRequest

class ChangeEmailAction(
    private val repository: AuthRepository,
    private val email: String,
    private val newEmail: String,
) : suspend () -> Any? {
    /**
     * Only the current email is trimmed; newEmail is sent as given.
     */
    override suspend fun invoke(): Any? = repository.api.changeEmail(
        EmailChangeRequest(email.trim(), newEmail),
    )
}
