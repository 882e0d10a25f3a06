package app.navigation

import android.content.Context
import app.attach.StartupChecker
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by [DismissAndLaunch] for kinds other than 0 and 1: takes the intro's seen mark back,
 * so the intro shows again at the next start.
 */
class ClearCoroutine(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StartupChecker.clear(context)
    }
}
