package auth

/**
 * Calls api.refreshSession, like RefreshSessionAction; the result is returned as Any?.
 */
class RefreshTokenAction(
    private val repository: SessionRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.refreshSession()
}
