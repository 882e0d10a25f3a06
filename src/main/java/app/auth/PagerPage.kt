/*
 * Returns the content lambda a pager calls with each page index. The lambda looks up that
 * ChartIntro and centres its title above its description, separated by a contentPadding-high
 * spacer.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.bazi.text.ChartIntro
import app.theme.elements.SpacingTokens

/**
 * pages[page] throws for an index outside the list, so the pager's page count must not exceed
 * pages.size.
 */
internal fun pagerPage(pages: List<ChartIntro>): @Composable PagerScope.(Int) -> Unit = { page ->
    val item = pages[page]
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = SpacingTokens.contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(item.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(SpacingTokens.contentPadding))
        // The description uses the muted onSurfaceVariant colour, while the title uses onSurface.
        Text(item.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
    }
}
