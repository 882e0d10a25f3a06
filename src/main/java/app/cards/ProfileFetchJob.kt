/*
 * Fetches the profile through the view model's calcApi and returns its result.
 */
package app.cards

class ProfileFetchJob(
    private val viewModel: IcebreakersViewModel,
) {
    suspend operator fun invoke() =
        viewModel.calcApi.fetchProfile()
}
