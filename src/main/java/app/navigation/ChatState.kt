package app.navigation

import android.content.Context
import app.attach.StartupChecker
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by [DismissAndLaunch] kind 1 after its dialog is closed: marks the intro seen.
 */
class ChatState(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StartupChecker.run(context)
    }
}
