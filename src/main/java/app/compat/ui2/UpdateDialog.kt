package app.compat.ui2

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.update.LaterButtonContent
import app.update.UpdateDialogContent
import ru.renvivex.android.data.update.AndroidLatestManifest

/**
 * The offer of a newer build: its version and changes, then Update (download and install), or
 * Allow when Android first has to let this app install packages. Later is offered only for an
 * optional update; while the APK downloads the buttons wait.
 */
@Composable
fun UpdateDialog(
    manifest: AndroidLatestManifest,
    currentVersionName: String,
    downloading: Boolean,
    downloadProgress: Float,
    error: String?,
    needInstallPermission: Boolean,
    onUpdate: () -> Unit,
    onAllowInstall: () -> Unit,
    onLater: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(manifest.titleRu) },
        text = {
            UpdateDialogContent(
                manifest = manifest,
                currentVersionName = currentVersionName,
                needInstallPermission = needInstallPermission,
                downloading = downloading,
                downloadProgress = downloadProgress,
                error = error,
            )
        },
        confirmButton = {
            if (needInstallPermission) {
                TextButton(onClick = onAllowInstall, enabled = !downloading) { Text("Разрешить") }
            } else {
                TextButton(onClick = onUpdate, enabled = !downloading) { Text("Обновить") }
            }
        },
        dismissButton = if (manifest.force) {
            null
        } else {
            { TextButton(onClick = onLater, enabled = !downloading) { LaterButtonContent() } }
        },
    )
}
