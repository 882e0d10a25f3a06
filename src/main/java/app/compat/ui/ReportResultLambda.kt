/*
 * Sends the block request for the viewed profile through safeApiCall and reports the outcome in
 * uiState. A success sets info to a fixed Russian message saying the profile was blocked, and a
 * failure stores the error's message.
 */
package app.compat.ui

import result.ApiResult
import network.safeApiCall as safeCall
import kotlinx.coroutines.CoroutineScope

internal class ReportResultLambda(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit =
        Unit
            .also {
                val st = viewModel.uiState
                when (
                    val r = safeCall(true, BlockProfileSuspendLambda(viewModel))
                ) {
                    is ApiResult.Success -> st.value = st.value.copy(info = "Профиль заблокирован")
                    is ApiResult.Failure -> st.value = st.value.copy(error = r.error.message)
                }
            }
}
