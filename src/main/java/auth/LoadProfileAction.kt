/*
 * Delegates to repository.api.loadProfile and returns its result as Any?.
 */
package auth

class LoadProfileAction(
    private val repository: SessionRepository,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.loadProfile()
}
