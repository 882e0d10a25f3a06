/*
 * Wraps StartupChecker.run for the given context as a suspend block that takes a CoroutineScope
 * and ignores it.
 */
package app.navigation

import android.content.Context
import app.attach.StartupChecker
import kotlinx.coroutines.CoroutineScope

class StartupCoroutine(
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StartupChecker.run(context)
    }
}
