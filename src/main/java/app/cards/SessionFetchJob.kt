/*
 * Fetches the session through the view model's homeApi and returns its result.
 */
package app.cards

class SessionFetchJob(
    private val viewModel: IcebreakersViewModel,
) {
    suspend operator fun invoke() =
        viewModel.homeApi.fetchSession()
}
