/*
 * Renders one of two button layouts from a single class. Variant 0 shows an optional profile
 * button and a meeting button that opens a dialog through shared state. Variant 1 shows one update
 * button whose text and action follow the permission and download flags. Each public constructor
 * fixes the variant and fills only the fields that variant reads, leaving the rest null.
 */
package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.material3.TextButton as AppTextButton
import app.chat.ThreadUiState as ChatState
import app.ui.compose.ComposeHelpers

internal class UpdatePromptContent private constructor(
    private val variant: Int,
    // variant 0: meeting requested; variant 1: install permission required
    private val pending: Boolean,
    // variant 0: meeting confirmed; variant 1: download in progress
    private val settled: Boolean,
    private val data: ChatState?,
    private val onPeerClick: ((String) -> Unit)?,
    private val meetingDialogVisible: MutableState<Boolean>?,
    private val action: (() -> Unit)?,
    private val secondaryAction: (() -> Unit)?,
    private val afterUpdateAction: (() -> Unit)?,
) {
    /**
     * Builds variant 0, so the three update callbacks stay null and are never read.
     */
    constructor(
        data: ChatState,
        onPeerClick: (String) -> Unit,
        meetingDialogVisible: MutableState<Boolean>,
        isMeetingScheduled: Boolean,
        isConfirmed: Boolean,
    ) : this(0, isMeetingScheduled, isConfirmed, data, onPeerClick, meetingDialogVisible, null, null, null)

    /**
     * Builds variant 1, so the chat data, peer callback and dialog state stay null.
     */
    constructor(
        needsInstallPermission: Boolean,
        action: () -> Unit,
        isDownloading: Boolean,
        secondaryAction: () -> Unit,
        afterUpdateAction: () -> Unit,
    ) : this(1, needsInstallPermission, isDownloading, null, null, null, action, secondaryAction, afterUpdateAction)

    @Composable
    operator fun invoke() {
        if (variant == 0) {
            // This cannot be null here, because only the variant 0 constructor sets variant to 0
            // and that constructor requires data.
            val chat = data!!
            Row(horizontalArrangement = Arrangement.spacedBy(0.dp), verticalAlignment = Alignment.CenterVertically) {
                // A null or blank slug hides the profile button; for example, a slug of only
                // spaces becomes null.
                val peerSlug = chat.peerSlug?.takeIf { it.isNotBlank() }
                if (peerSlug != null) {
                    AppTextButton(
                        onClick = {
                            onPeerClick!!(peerSlug)
                        },
                        contentPadding = PaddingValues(8.dp, 4.dp, 8.dp, 4.dp),
                        content = { with(TextButtonLabels.profile) { Label() } }
                    )
                }
                // A click only sets the shared dialog flag to true, and a scheduled meeting
                // disables the button.
                AppTextButton(
                    onClick = {
                        meetingDialogVisible!!.value = true
                    },
                    enabled = !pending,
                    contentPadding = PaddingValues(8.dp, 4.dp, 8.dp, 4.dp),
                    content = {
                        with(MeetingButtonLabel(pending, chat, settled)) { invoke() }
                    }
                )
            }
        } else if (pending) {
            // Install permission is checked before download progress, so it wins when both flags
            // are set.
            ComposeHelpers.TextButtonItem(text = "Разрешить установку", onClick = action!!)
        } else if (settled) {
            ComposeHelpers.TextButtonItem(text = "Скачиваем…", onClick = {}, enabled = false)
        } else {
            // Each click runs secondaryAction first and then afterUpdateAction.
            ComposeHelpers.TextButtonItem(text = "Обновить", onClick = {
                secondaryAction!!()
                afterUpdateAction!!()
            })
        }
    }
}
