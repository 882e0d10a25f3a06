/*
 * Delegates to repository.api.fetchSession and returns its result untyped.
 */
package auth

class FetchSessionAction(
    private val repository: SessionRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.fetchSession()
}
