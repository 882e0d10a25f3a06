/*
 * Shows a paged introduction built from ChartGuideContent.tips: a title block, a horizontal pager
 * with one headline and body per tip, a row of page dots, and buttons below them. The pager state
 * is the only shared state. Its currentPage decides which dot is wide and which main button shows,
 * and the "Далее" button moves it forward through a coroutine scope held by the composition. The
 * screen never finishes on its own: it only reports through onFinished from the last page, or
 * through onSkip from any page.
 */
package app.admin.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import app.ui.compose.ComposeHelpers.PrimaryButton as ClickableText
import app.ui.compose.ComposeHelpers.TextButtonItem
import app.theme.elements.SpacingTokens as AppSpacing
import app.bazi.text.ChartGuideContent

@Composable
fun OnboardingSteps(onFinished: () -> Unit, onSkip: () -> Unit) {
    // Every tips[page] lookup below stays in range because the pager's page count is this same
    // list's size.
    val tips = ChartGuideContent.tips
    // pageCount is a lambda read by the pager, and it equals the number of tips.
    val pagerState = rememberPagerState(pageCount = { tips.size })
    // animateScrollToPage suspends, so the click handler launches it in this scope, which is
    // cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    val colors = MaterialTheme.colorScheme
    // The backdrop fades from the background color to surfaceVariant at 30% alpha in the middle,
    // then back to the background color.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(colors.background, colors.surfaceVariant.copy(alpha = 0.3f), colors.background)
                )
            )
    ) {
        // SpaceBetween spreads the children over the full height, while the pager's weight(1f)
        // takes whatever height the fixed parts leave.
        Column(
            modifier = Modifier.fillMaxSize().padding(AppSpacing.xxl),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(Modifier.height(48.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Starwell", color = colors.primary, style = MaterialTheme.typography.displaySmall)
                Spacer(Modifier.height(AppSpacing.sm))
                Text("Ба Цзы · совместимость · люди", style = MaterialTheme.typography.titleMedium)
            }
            // Each page is centered in the space the pager gets and shows only its tip's headline
            // and body.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().weight(1f).padding(vertical = AppSpacing.xxl)
            ) { page ->
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = tips[page].headline,
                        style = MaterialTheme.typography.titleLarge,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(AppSpacing.md))
                    Text(
                        text = tips[page].body,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Reading pagerState.currentPage here makes the dots recompose as the user swipes.
                for (i in 0 until tips.size) {
                    // The current page's dot is 24dp wide against 8dp for the rest, and drawn in
                    // the primary color.
                    val color = if (i == pagerState.currentPage) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
                    }
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .width(if (i == pagerState.currentPage) 24.dp else 8.dp)
                            .height(8.dp)
                            .clip(CircleShape)
                            .background(color)
                    )
                }
            }
            // A fixed gap keeps the dots apart from the buttons.
            Spacer(Modifier.height(AppSpacing.xxl))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.md)
            ) {
                // The last page swaps "Далее" for "Начать", which calls onFinished; "Пропустить"
                // is available on every page.
                if (pagerState.currentPage == tips.lastIndex) {
                    // ClickableText is ComposeHelpers.PrimaryButton imported under another name.
                    ClickableText("Начать", onFinished, Modifier.fillMaxWidth())
                } else {
                    // With three tips, page 0 scrolls to 1 and page 1 scrolls to 2; page 2 is
                    // lastIndex and shows "Начать" instead.
                    ClickableText(
                        "Далее",
                        { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                        Modifier.fillMaxWidth()
                    )
                }
                // Skip is a text button kept below the main button on each page.
                TextButtonItem("Пропустить", onSkip, Modifier.fillMaxWidth())
            }
        }
    }
}
