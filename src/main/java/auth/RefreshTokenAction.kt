package auth

/**
 * Calls api.refreshToken, not refreshSession; the result is returned as Any?.
 */
class RefreshTokenAction(
    private val repository: AuthRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.refreshToken()
}
