package app.ui.components

import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Named text styles, each one a Material 3 typography style.
 */
@Immutable
class TextStyles(typography: Typography) {
    // Markdown heading levels 1–3.
    val h1: TextStyle = typography.titleLarge
    val h2: TextStyle = typography.titleMedium
    val h3: TextStyle = typography.titleSmall
    val title: TextStyle = typography.titleMedium
    val titleSmall: TextStyle = typography.titleSmall
    val titleMedium: TextStyle = typography.titleMedium
    val body: TextStyle = typography.bodyMedium
    val label: TextStyle = typography.labelLarge
    val caption: TextStyle = typography.bodySmall
    val score: TextStyle = typography.headlineMedium
    // The names the card bodies of app.cards read.
    val titleStyle: TextStyle = typography.titleMedium
    val headerStyle: TextStyle = typography.titleMedium
    val subheaderStyle: TextStyle = typography.titleSmall
    val subtitleStyle: TextStyle = typography.titleSmall
    val bodyStyle: TextStyle = typography.bodyMedium
    val labelStyle: TextStyle = typography.labelMedium
    val captionStyle: TextStyle = typography.bodySmall
    val valueStyle: TextStyle = typography.headlineMedium
}

/**
 * AppTheme keeps the default typography, so the default value is the one in use.
 */
val LocalTextStyles = staticCompositionLocalOf { TextStyles(Typography()) }

/**
 * The few colours read outside MaterialTheme; AppTheme provides them for light and dark.
 */
@Immutable
class ThemeColors(val secondary: Color, val secondaryText: Color) {
    // Muted text, as the card bodies of app.cards name it.
    val muted: Color get() = secondaryText
}

val LocalThemeColors = staticCompositionLocalOf {
    val colors = lightColorScheme()
    ThemeColors(colors.secondary, colors.onSurfaceVariant)
}

/**
 * Tone of a status banner: good news or a warning.
 */
enum class BannerTone { Positive, Caution }
