/*
 * Shows a page with a title, a back arrow and one card of body text in a vertical scroll that
 * keeps clear of the on-screen keyboard.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.TitleBar

@Composable
fun ScreenWithBackHeader(title: String, text: String, paddingValues: PaddingValues, onBack: () -> Unit) {
    // imePadding comes before verticalScroll, so the keyboard shrinks the scrolling area instead
    // of covering the end of the text.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .imePadding()
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.Small, bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        // No subtitle is passed, so the bar shows only the back arrow and the title.
        TitleBar(title, null, onBack = onBack)
        AppCard {
            BodyText(text)
        }
    }
}
