/*
 * Loads the viewer's account profile and returns its gender only if it is 0 or 1; any other value,
 * null or a failed request gives null.
 */
package app.compat.ui

import result.ApiResult
import network.safeApiCall as safeCall
import kotlinx.coroutines.CoroutineScope

internal class ViewerGenderLambda(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Int? {
    override suspend operator fun invoke(scope: CoroutineScope): Int? =
        when (val auth = safeCall(true, FetchCompatLambda(viewModel))) {
            is ApiResult.Success -> auth.value.gender?.takeIf { it == 0 || it == 1 }
            is ApiResult.Failure -> null
        }
}
