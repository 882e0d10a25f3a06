/*
 * Records the offered manifest's version code as the dismissed one, then hides the offer by
 * clearing available, downloading and error. UpdateCheckContinuation later compares against that
 * stored code, so this build and older non-forced builds stay hidden.
 */
package app.update

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import ru.renvivex.android.data.update.AndroidLatestManifest

internal class StartDownloadContinuation(
    private val viewModel: UpdateViewModel,
    private val manifest: AndroidLatestManifest
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the Later action hand it to launch as it is.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val context = viewModel.context
        context.appUpdatePrefs.edit { prefs ->
            prefs[viewModel.dismissedVersionKey] = manifest.versionCode
        }
        viewModel.state.value = viewModel.state.value.copy(
            available = null,
            downloading = false,
            error = null
        )
    }
}
