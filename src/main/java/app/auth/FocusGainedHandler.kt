/*
 * Serves as a FocusState callback: when the field gains focus, it launches bringIntoView in the
 * given scope so the field scrolls into sight. Losing focus does nothing.
 */
package app.auth

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class FocusGainedHandler(
    private val scope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : Function1<FocusState, Unit> {
    override operator fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            scope.launch { bringIntoViewRequester.bringIntoView() }
        }
    }
}
