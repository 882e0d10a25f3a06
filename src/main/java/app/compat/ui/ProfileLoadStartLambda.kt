/*
 * Resets uiState to a loading state, clearing any error, score, compatibility data and AI summary
 * left from a previous load. It then runs LoadProfileScreenLambda inside coroutineScope, so it
 * returns only after that load and its async child have finished.
 */
package app.compat.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class ProfileLoadStartLambda(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit =
        Unit
            .also {
                val st = viewModel.uiState
                st.value =
                    st.value.copy(
                        loading = true,
                        error = null,
                        score = null,
                        compat = null,
                        ai = null,
                    )
                coroutineScope(LoadProfileScreenLambda(viewModel))
            }
}
