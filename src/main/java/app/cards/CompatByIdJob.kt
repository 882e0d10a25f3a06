/*
 * Fetches a chart option from the view model's api, passing only the request's bProfileSlug as a
 * named argument.
 */
package app.cards

import ru.renvivex.android.data.compat.CompatRequest

class CompatByIdJob(
    private val viewModel: IcebreakersViewModel,
    private val request: CompatRequest,
) {
    suspend operator fun invoke() =
        viewModel.api.fetchChartOption(bProfileSlug = request.bProfileSlug)
}
