package auth

/**
 * Each invoke calls api.loadProfile; callers must cast the Any? result.
 */
class LoadProfileAction(
    private val repository: AuthRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.loadProfile()
}
