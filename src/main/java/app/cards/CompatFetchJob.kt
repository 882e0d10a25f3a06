/*
 * Fetches the compatibility result for a whole request; AiSummaryLoader runs it inside safeCall.
 */
package app.cards

import ru.renvivex.android.data.compat.CompatRequest

class CompatFetchJob(
    private val viewModel: IcebreakersViewModel,
    private val request: CompatRequest,
) {
    suspend operator fun invoke() =
        viewModel.api.fetchCompat(request)
}
