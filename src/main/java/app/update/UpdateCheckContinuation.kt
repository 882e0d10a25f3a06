/*
 * Runs one update check: it refreshes the installed version in the view model state, fetches the
 * latest manifest through runSafely, and decides whether to offer it. A manifest is shown only
 * when its code exceeds the installed one and either it is forced or its code is above the stored
 * dismissed code.
 */
package app.update

import result.ApiResult
import network.safeApiCall as runSafely
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class UpdateCheckContinuation(
    private val viewModel: UpdateViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form AppLifecycleObserver starts with launch; completion is not used.
     */
    constructor(viewModel: UpdateViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val context = viewModel.context
        val currentCode = AppVersions.getVersionCode(context)
        val currentName = AppVersions.getVersionName(context)
        // A blank version name keeps whatever name the state already showed.
        viewModel.state.value = viewModel.state.value.copy(
            currentVersionCode = currentCode,
            currentVersionName = if (currentName.isNotBlank()) currentName else viewModel.state.value.currentVersionName,
        )
        // An ApiResult.Failure leaves the state as set above, with any earlier offer or error
        // unchanged.
        when (val result = runSafely(true) {
                ManifestFetchContinuation(viewModel).run()
            }) {
            is ApiResult.Success -> {
                val manifest = result.value
                // Equal or older remote builds clear every offer flag, e.g. with installed 42 and
                // manifest 42 nothing is shown.
                if (manifest.versionCode <= currentCode) {
                    viewModel.state.value = viewModel.state.value.copy(
                        available = null,
                        downloading = false,
                        error = null,
                        needInstallPermission = false,
                        installLaunched = false
                    )
                    return
                }
                // Only one snapshot of the preferences is read, via first.
                val storedDismissed = context.appUpdatePrefs.data.first()
                // A missing stored value reads as 0, so nothing is dismissed. With 42 stored,
                // manifests 41 and 42 are hidden but 43 is not.
                val dismissedVersionCode = storedDismissed[viewModel.dismissedVersionKey] ?: 0
                val isDismissed = dismissedVersionCode >= manifest.versionCode
                // Обязательное обновление показывается, даже если пользователь его отложил
                if (!manifest.force && isDismissed) {
                    viewModel.state.value = viewModel.state.value.copy(available = null)
                    return
                }
                // Download flags and progress are left as they were.
                viewModel.state.value = viewModel.state.value.copy(
                    available = manifest,
                    error = null,
                    installLaunched = false
                )
            }

            is ApiResult.Failure -> Unit
        }
    }
}
