/*
 * Fetches favorites, then incoming interests, stores both in uiState, then appends their slugs as
 * a non-first page.
 */
package admin.ui

import network.safeApiCall
import result.ApiResult

internal suspend fun LoadProfilesJob(viewModel: PeopleSearchViewModel) {
    val favoritesResult = safeApiCall(true) { FetchFavoritesBlock(viewModel) }
    val interestsResult = safeApiCall(true) { FetchIncomingInterestsBlock(viewModel) }
    // Any non-Success result becomes an empty list, so one failed call leaves the other list
    // intact.
    val favoritesItems = (favoritesResult as? ApiResult.Success)?.value?.items ?: emptyList()
    val interestsItems = (interestsResult as? ApiResult.Success)?.value?.items ?: emptyList()
    viewModel.uiState.value = viewModel.uiState.value.copy(
        favorites = favoritesItems,
        interests = interestsItems,
    )
    viewModel.appendResults((favoritesItems + interestsItems).mapNotNull { it.slug }, firstPage = false)
}
