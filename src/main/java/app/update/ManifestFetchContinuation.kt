/*
 * Fetches the latest manifest from the view model's api and returns it, letting exceptions
 * propagate to the caller.
 */
package app.update

import ru.renvivex.android.data.update.AndroidLatestManifest

internal class ManifestFetchContinuation(
    private val viewModel: UpdateViewModel
) {
    suspend fun run(): AndroidLatestManifest {
        val manifest = viewModel.api.getLatestManifest()
        return manifest
    }
}
