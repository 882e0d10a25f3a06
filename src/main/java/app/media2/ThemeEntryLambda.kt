package app.media2

import androidx.compose.runtime.Composable

/**
 * The three slots that ScreenEntries (ThemeEntryA, ThemeEntryB) and ExtraScreenEntries
 * (ThemeEntryC) wrap beside ProfileScreenLambda's. Nothing tells what they drew; like
 * ProfileScreenLambda's empty slots, they emit nothing.
 */
object ThemeEntryLambda {
    @JvmField
    val themeEntryA: @Composable () -> Unit = {}

    @JvmField
    val themeEntryB: @Composable () -> Unit = {}

    @JvmField
    val themeEntryC: @Composable () -> Unit = {}
}
