/*
 * Calls repository.api.logout on each invoke and passes its result back as Any?.
 */
package auth

class LogoutAction(
    private val repository: SessionRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.logout()
}
