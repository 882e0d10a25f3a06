package app.compat.ui

import result.ApiResult
import network.safeApiCall as safeCall
import ru.renvivex.android.data.people.PublicProfile

/**
 * Adds or removes the profile as a favourite, depending on its current flag, and writes the result
 * to uiState.
 */
internal suspend fun ProfileViewModel.toggleFavorite(profile: PublicProfile, slug: String) {
    // The flag comes from the profile passed in, not from the profile held in uiState.
    val shouldRemove = profile.favorited
    val result = if (!shouldRemove) {
        safeCall(true) { peopleApi.addFavorite(slug) }
    } else {
        safeCall(true) { peopleApi.removeFavorite(slug) }
    }
    if (result is ApiResult.Success) {
        // Stores the passed profile with its flag flipped; info is set on an add and cleared on a
        // removal.
        uiState.value = uiState.value.copy(
            profile = profile.copy(favorited = !shouldRemove),
            info = if (!shouldRemove) "В избранном" else null,
        )
    } else if (result is ApiResult.Failure) {
        // On failure, only error changes, so the favourite flag stays as it was.
        uiState.value = uiState.value.copy(error = result.error.message)
    }
}
