/*
 * Wraps the account profile load as a no-argument suspend function that ViewerGenderLambda passes
 * to safeApiCall.
 */
package app.compat.ui

import ru.renvivex.android.data.profile.AccountProfile

internal class FetchCompatLambda(
    private val viewModel: ProfileViewModel,
) : suspend () -> AccountProfile {
    override suspend operator fun invoke(): AccountProfile =
        viewModel.profileApi.loadProfile()
}
