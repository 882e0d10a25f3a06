/*
 * Holds one compatibility request and sends it through repository's api when invoked.
 */
package app.cards

import ru.renvivex.android.data.compat.CompatRequest

class CompatFetchContinuation(
    private val repository: IcebreakersViewModel,
    private val request: CompatRequest,
) {
    /**
     * Each invocation repeats the same fetch.
     */
    suspend operator fun invoke() = repository.api.fetchCompat(request)
}
