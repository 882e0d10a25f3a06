/*
 * Chooses one HomeSummary counter by kind, then draws a medium title and one sentence built around
 * that count, with separate wording when the count is exactly 1.
 */
package app.home.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.ComposeHelpers
import ru.renvivex.android.data.home.HomeSummary

/** Pending invitations (kind 0) or unread messages (any other kind) from the home summary. */
class HomeSummaryContent(
    private val summary: HomeSummary,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                Text("Ожидающие встречи", style = MaterialTheme.typography.titleMedium)
                val sCount = summary.dates.pending
                // Only a count of exactly 1 takes the singular sentence; 0, 2 or 5 all use the
                // other form, so 3 gives "3 приглашения ждут ответа."
                ComposeHelpers.BodyText(if (sCount == 1) "1 приглашение ждёт ответа." else "$sCount приглашения ждут ответа.")
            }
            else -> {
                Text("Непрочитанные сообщения", style = MaterialTheme.typography.titleMedium)
                val uCount = summary.chat.unread
                // Same split as the invitations branch: 1 is singular and any other count,
                // including 0, uses the plural sentence.
                ComposeHelpers.BodyText(if (uCount == 1) "1 непрочитанное сообщение." else "$uCount непрочитанных сообщений.")
            }
        }
    }
}
