/*
 * Builds the help screen as one scrolling column. A title bar with a back action comes first. Then
 * each category in FaqData.categories gets a section label, followed by the FAQ items filed under
 * it. Each item sits in a tappable card that keeps its own open flag, and ScreenContent kind 9
 * draws the item from that flag.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.bazi.text.BlogLink
import app.bazi.text.FaqData
import app.cards.ScreenContent
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.LabeledSection
import app.ui.compose.ComposeHelpers.TitleBar

/**
 * Questions and answers ([FaqData]) by category, in the categories' order; an opened answer with a
 * link offers it through [onOpenLink].
 */
@Composable
fun HelpScreen(paddingValues: PaddingValues, onBack: () -> Unit, onOpenLink: (String) -> Unit) {
    // Only BlogLink entries of faqItems are shown; entries of any other type are dropped.
    val items = FaqData.faqItems.filterIsInstance<BlogLink>()
    // The outer insets are applied outside the scroll, while the top and bottom spacing comes
    // after verticalScroll, so it scrolls with the content.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.Small, bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        TitleBar("Вопросы и ответы", onBack = onBack)
        // Categories that are not strings are skipped, and an item whose category matches none of
        // them never appears.
        for (category in FaqData.categories.filterIsInstance<String>()) {
            LabeledSection(category)
            for (item in items.filter { it.category == category }) {
                // ScreenContent's kind 9: the answer opens and closes with a tap on its card.
                val open = remember { mutableStateOf(false) }
                AppCard(onClick = { open.value = !open.value }) {
                    // ScreenContent returns a composable lambda, which is called at once with this
                    // card's column scope, the current composer and 0 as its changed flags.
                    ScreenContent(item, open, onOpenLink, 9)(this, currentComposer, 0)
                }
            }
        }
    }
}
