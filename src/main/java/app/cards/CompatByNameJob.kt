/*
 * Fetches a chart option from the view model's api, passing the request's aChartId and bChartId
 * positionally.
 */
package app.cards

import ru.renvivex.android.data.compat.CompatRequest

class CompatByNameJob(
    private val viewModel: IcebreakersViewModel,
    private val request: CompatRequest,
) {
    suspend operator fun invoke() =
        viewModel.api.fetchChartOption(request.aChartId, request.bChartId)
}
