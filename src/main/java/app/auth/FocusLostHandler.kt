/*
 * Serves as a FocusState callback that, like FocusGainedHandler, scrolls the field into view on
 * focus. When focus leaves, it also marks the field touched if it holds any input.
 */
package app.auth

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class FocusLostHandler(
    private val scope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val text: MutableState<String>,
    private val touched: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override operator fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            scope.launch { bringIntoViewRequester.bringIntoView() }
        }
        // Mark the field as touched once it loses focus with some input
        if (!focusState.isFocused) {
            // Empty text leaves touched as it was, so leaving a blank field does not flag it.
            // touched is never reset here.
            if (text.value.isNotEmpty()) {
                touched.value = true
            }
        }
    }
}
