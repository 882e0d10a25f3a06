/*
 * Shows a fixed notice on the card saying the AI feature is not yet available while everything
 * else follows the chosen plan.
 */
package app.cards

import androidx.compose.runtime.Composable
import app.ui.compose.ComposeHelpers.BodyText
import androidx.compose.foundation.layout.ColumnScope as CardScope

@Composable
fun CardScope.AiSummaryCardContent() {
    BodyText(
        text = "Функционал ИИ от GigaChat скоро будет доступен. Остальной функционал уже открыт согласно выбранному тарифу.",
    )
}
