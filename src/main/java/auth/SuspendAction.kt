/*
 * Turns a suspend lambda into a class whose invoke runs it and returns its T.
 */
package auth

class SuspendAction<T>(
    private val action: suspend () -> T,
) : suspend () -> T {
    override suspend fun invoke(): T = action()
}
