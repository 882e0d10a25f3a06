/*
 * Chooses the single-line text of the meeting button from three inputs: whether a meeting is
 * scheduled, whether the chat's date is marked as from me, and whether the meeting is confirmed.
 */
package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text as AppText
import app.chat.ThreadUiState as ChatState

internal class MeetingButtonLabel(private val isMeetingScheduled: Boolean, private val chat: ChatState, private val isConfirmed: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        // The branches are checked in order, so a scheduled meeting outranks confirmation.
        AppText(text = if (isMeetingScheduled && chat.date.fromMe) {
            "Ждём…"
        } else if (isMeetingScheduled) {
            "Встреча"
        } else if (isConfirmed) {
            "Встреча ✓"
        } else {
            "Свидание"
        }, maxLines = 1)
    }
}
