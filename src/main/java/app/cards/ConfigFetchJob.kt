/*
 * Fetches config through the view model's profileApi and returns that call's result.
 */
package app.cards

class ConfigFetchJob(
    private val viewModel: IcebreakersViewModel,
) {
    suspend operator fun invoke() =
        viewModel.profileApi.fetchConfig()
}
