/*
 * Runs StartupChecker.check for the context and sets the shared boolean state to true when the
 * check returns false; it never sets the state back to false.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import app.attach.StartupChecker
import kotlinx.coroutines.CoroutineScope

class PermissionCheckCoroutine(
    private val context: Context,
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val granted = StartupChecker.check(context)
        if (!granted) state.value = true
    }
}
