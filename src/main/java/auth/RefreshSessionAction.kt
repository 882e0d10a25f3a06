/*
 * Calls repository.api.refreshSession on each invoke and returns the result as Any?.
 */
package auth

class RefreshSessionAction(
    private val repository: SessionRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.refreshSession()
}
