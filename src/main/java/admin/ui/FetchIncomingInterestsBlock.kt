/*
 * Delegates to the view model's api.fetchIncomingInterests, returning its result unchanged.
 */
package admin.ui

internal suspend fun FetchIncomingInterestsBlock(viewModel: PeopleSearchViewModel) = viewModel.api.fetchIncomingInterests()
