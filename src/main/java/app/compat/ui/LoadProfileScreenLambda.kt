/*
 * Loads the public profile and the viewer's gender at the same time, then writes the outcome to
 * uiState. The gender request runs as an async child of the given scope while the profile request
 * runs in this coroutine. On failure, the error message is stored and loading ends. On success,
 * the gender is awaited and may switch the compatibility mode. For a profile the viewer does not
 * own, the compatibility and chart plan loads then start on viewModelScope.
 */
package app.compat.ui

import admin.ui.CompatMode
import androidx.lifecycle.viewModelScope
import result.ApiResult
import network.safeApiCall as safeCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class LoadProfileScreenLambda(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit =
        Unit
            .also {
                val st = viewModel.uiState
                // Started before the profile call so both requests overlap; as a child of the
                // scope it is still waited for by the enclosing coroutineScope even when the
                // profile call fails and it is never awaited.
                val gDef = scope.async(block = ViewerGenderLambda(viewModel))
                val result = safeCall(true, LoadPublicProfileLambda(viewModel))
                when (result) {
                    is ApiResult.Failure -> st.value = st.value.copy(loading = false, error = result.error.message)
                    is ApiResult.Success -> {
                        val viewerGender = gDef.await()
                        var mode = st.value.compatMode
                        val p = result.value
                        // Same-gender viewers are switched from romance to business compatibility
                        if (viewerGender != null && p.gender != null && viewerGender == p.gender && mode == CompatMode.Romance) {
                            mode = CompatMode.Business
                        }
                        st.value =
                            st.value.copy(
                                loading = false,
                                profile = p,
                                viewerGender = viewerGender,
                                compatMode = mode,
                            )
                        // Owners get no compatibility or plan requests, so those fields keep their
                        // reset values.
                        if (!p.isOwner) {
                            viewModel.viewModelScope.launch { viewModel.loadCompat(false) }
                            viewModel.viewModelScope.launch(block = LoadChartPlanLambda(viewModel))
                        }
                    }
                }
            }
}
