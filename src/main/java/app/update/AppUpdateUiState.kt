/*
 * Holds an immutable snapshot of the update dialog state, which the update continuations replace
 * through copy.
 */
package app.update

import ru.renvivex.android.data.update.AndroidLatestManifest

data class AppUpdateUiState(
    val available: AndroidLatestManifest?,
    val currentVersionName: String,
    val currentVersionCode: Int,
    val downloading: Boolean,
    val downloadProgress: Float,
    val error: String?,
    val needInstallPermission: Boolean,
    val installLaunched: Boolean,
)
