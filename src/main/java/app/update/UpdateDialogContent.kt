/*
 * Renders the scrollable body of the update dialog from a manifest and state values passed in. It
 * stacks the title, installed version, changelog, permission hint, download progress and error
 * with uniform spacing. It keeps no state of its own beyond the scroll position, so every change
 * comes from the caller recomposing it.
 */
package app.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.BodyText
import ru.renvivex.android.data.update.AndroidLatestManifest

@Composable
internal fun UpdateDialogContent(
    manifest: AndroidLatestManifest,
    currentVersionName: String,
    needInstallPermission: Boolean,
    downloading: Boolean,
    downloadProgress: Float,
    error: String?,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing)
    ) {
        Text(
            "Новая версия ${manifest.versionName} (сборка ${manifest.versionCode})",
            style = MaterialTheme.typography.titleMedium
        )
        BodyText("У вас сейчас: $currentVersionName")
        // An empty changelog hides its heading too.
        if (manifest.changelogRu.isNotEmpty()) {
            Text("Что изменилось:", style = MaterialTheme.typography.titleSmall)
            for (line in manifest.changelogRu) {
                Text("• $line", style = MaterialTheme.typography.bodyMedium)
            }
        }
        if (needInstallPermission) {
            Text(
                "Разрешите установку из этого приложения — откроются настройки Android.",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        if (downloading) {
            // downloadProgress is read as a 0 to 1 fraction, matching the 1f that ApkUpdater
            // reports when it reuses a cached file.
            LinearProgressIndicator(
                progress = { downloadProgress },
                modifier = Modifier.fillMaxWidth()
            )
            BodyText(
                when {
                    // From 0.99 on, the text switches to the installer message. Below that the
                    // percent is truncated, e.g. 0.987 shows 98%.
                    downloadProgress >= 0.99f -> "Открываем установщик…"
                    else -> "Скачиваем ${(downloadProgress * 100).toInt()}%…"
                }
            )
        }
        // Errors appear at the end, in small error-colored text, only when non-null.
        error?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
