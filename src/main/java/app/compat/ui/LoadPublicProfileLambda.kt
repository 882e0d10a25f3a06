/*
 * Wraps the people API's public profile request for the view model's slug as a no-argument suspend
 * function for safeApiCall.
 */
package app.compat.ui

import ru.renvivex.android.data.people.PublicProfile

internal class LoadPublicProfileLambda(
    private val viewModel: ProfileViewModel,
) : suspend () -> PublicProfile {
    override suspend operator fun invoke(): PublicProfile =
        viewModel.peopleApi.getPublicProfile(viewModel.slug)
}
