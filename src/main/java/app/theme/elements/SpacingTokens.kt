package app.theme.elements

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps. Callers spell the same step several ways (sm, small, Small, gap…), so each
 * spelling is kept here as another name for one of the six steps.
 */
object SpacingTokens {
    val xs: Dp = 4.dp
    val sm: Dp = 8.dp
    val md: Dp = 12.dp
    val lg: Dp = 16.dp
    val xl: Dp = 24.dp
    val xxl: Dp = 32.dp

    val extraSmall: Dp = xs
    val small: Dp = sm
    val medium: Dp = md
    val large: Dp = lg
    // Two spellings differ from small and medium only in case; the JVM names keep them apart.
    @get:JvmName("getSmallStep")
    val Small: Dp = sm
    @get:JvmName("getMediumStep")
    val Medium: Dp = md
    val spacingSmall: Dp = sm
    val spacingMedium: Dp = md

    // Between items, rows, paragraphs and markdown blocks.
    val gap: Dp = sm
    val itemGap: Dp = sm
    val itemSpacing: Dp = sm
    val rowGap: Dp = sm
    val paragraph: Dp = sm
    val blockSpacing: Dp = sm
    // Inside and between cards; between sections.
    val contentSpacing: Dp = md
    val cardSpacing: Dp = md
    val sectionGap: Dp = lg
    val contentPadding: Dp = lg
    // Screen edges: the sides, and the room left under the last item.
    val ScreenHorizontal: Dp = lg
    val screenPadding: Dp = lg
    val ScreenBottom: Dp = xl
    val bottomInset: Dp = xl
    val bottomPadding: Dp = xl
    val cornerRadius: Dp = RadiusTokens.card
}

object RadiusTokens {
    val card: Dp = 12.dp
    val badge: Dp = 8.dp
}
