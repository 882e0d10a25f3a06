/*
 * Runs StartupChecker.run for the context and, only after it returns, shows a fixed tip snackbar.
 * showSnackbar suspends until the snackbar is dismissed or times out.
 */
package app.navigation

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.attach.StartupChecker
import kotlinx.coroutines.CoroutineScope

class TipSnackbarCoroutine(
    private val context: Context,
    private val snackbarHost: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StartupChecker.run(context)
        snackbarHost.showSnackbar(
            "Посмотреть введение можно в блоке «Узнать больше» на главной.",
        )
    }
}
