/*
 * Navigates to the chat thread that the profile screen's state marks as opened, then clears that
 * mark so the request is handled once.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.compat.ui.ProfileViewModel
import app.compat.ui.PublicProfileUiState
import kotlinx.coroutines.CoroutineScope
import ru.renvivex.android.ui.ThreadRoute

class ThreadRouteSync(
    private val stateHolder: State<PublicProfileUiState>,
    private val navigator: NavController,
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Opens the pending thread, if any, and then resets the UI state.
    override suspend fun invoke(scope: CoroutineScope) {
        val str = stateHolder.value.openedThreadId
        if (str != null) {
            val threadRoute = ThreadRoute(str)
            navigator.navigate(threadRoute)
            val uiState = viewModel.uiState
            // With the id cleared, a later run reads null and does not push the same thread again;
            // copy keeps every other field of the state.
            uiState.value = uiState.value.copy(openedThreadId = null)
        }
    }
}
