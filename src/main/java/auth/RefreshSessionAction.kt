package auth

/**
 * Each invoke calls api.refreshSession; the result comes back untyped as Any?.
 */
class RefreshSessionAction(
    private val repository: AuthRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.refreshSession()
}
