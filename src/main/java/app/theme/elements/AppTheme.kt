/*
 * Turns the chosen mode into a dark flag and builds the default Material 3 scheme for it. That
 * scheme is provided through MaterialTheme. LocalThemeColors gets the scheme's secondary and
 * onSurfaceVariant colours.
 */
package app.theme.elements

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.settings.ThemeMode
import app.ui.components.LocalThemeColors
import app.ui.components.ThemeColors

/**
 * The app's theme root: plain Material 3 light or dark colours; SYSTEM follows the device.
 */
@Composable
fun AppTheme(mode: ThemeMode, content: @Composable () -> Unit) {
    val dark = when (mode) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        // Only SYSTEM reads the device setting, so only this mode follows changes to it.
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }
    val colors = if (dark) darkColorScheme() else lightColorScheme()
    MaterialTheme(colorScheme = colors) {
        CompositionLocalProvider(
            LocalThemeColors provides ThemeColors(colors.secondary, colors.onSurfaceVariant),
            content = content,
        )
    }
}
