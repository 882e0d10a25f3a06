/*
 * Lays out one thread from a ThreadUiState and turns every user action into a callback, keeping
 * only one piece of local state: whether the invitation form is open. From top to bottom it stacks
 * the title row with the meeting controls, the invitation card or the agreed label chosen by
 * date.status, the form sheet, the error and info labels, the message list, the resend button, the
 * edit banner and the composer. The list scrolls through a remembered LazyListState that the
 * effect keyed on the message count drives. New messages and edits share one send button, and
 * editingMessageId decides its label.
 */
package conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.ChatMessageItem
import app.chat.DateInviteSheet
import app.chat.LoadMoreChatsAction
import app.chat.MessageStatus
import app.chat.TextButtonLabels
import app.chat.ThreadUiState
import app.chat.UpdatePromptContent
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.ui.components.BannerTone
import app.ui.states.LoadingIndicator
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.chat.DateInviteBody

/**
 * One thread: the peer and the meeting controls on top, the messages (own ones on the right) and
 * the composer below. A failed message can be sent again alone or with all the others; a recent
 * own text can be edited; any sent message can be liked. A meeting invitation is sent from the
 * form the "Свидание" button opens, withdrawn by its sender, accepted or declined by the peer.
 */
@Composable
fun ChatScreen(
    state: ThreadUiState,
    padding: PaddingValues,
    onBack: () -> Unit,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
    onRetryPending: () -> Unit,
    onRetryFailed: (String) -> Unit,
    onLike: (String) -> Unit,
    onInviteDate: (DateInviteBody) -> Unit,
    onCancelDateInvite: () -> Unit,
    onRespondDateInvite: (Boolean) -> Unit,
    onOpenProfile: (String) -> Unit,
    onStartEdit: (String) -> Unit,
    onCancelEdit: () -> Unit,
    canEdit: (ChatMessage) -> Boolean,
) {
    // Forgotten when the screen leaves composition; it is handed to the meeting controls, and the
    // sheet below shows while it is true.
    val meetingDialogVisible = remember { mutableStateOf(false) }
    val date = state.date
    // Only the exact strings "pending" and "accepted" change the layout; any other status shows
    // neither the card nor the agreed label.
    val pending = date.status == "pending"
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .imePadding()
            .padding(horizontal = SpacingTokens.ScreenHorizontal, vertical = SpacingTokens.Small),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Small),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            ComposeHelpers.TitleBar(state.peerName, onBack = onBack, modifier = Modifier.weight(1f))
            // The remember keys include the whole state, so the controls are rebuilt for each new
            // state object; the accepted flag is worked out from date.status on the spot.
            val meetingControls = remember(state, onOpenProfile, meetingDialogVisible, pending) {
                UpdatePromptContent(state, onOpenProfile, meetingDialogVisible, pending, date.status == "accepted")
            }
            meetingControls()
        }
        if (pending) {
            // The sender may withdraw the invitation; the peer accepts or declines it.
            ComposeHelpers.AppCard {
                // A missing or blank body adds nothing; a body "at 7" gives the suffix ": at 7".
                val text = date.body?.takeIf { it.isNotBlank() }?.let { ": $it" }.orEmpty()
                ComposeHelpers.BodyText(if (date.fromMe) "Вы пригласили на встречу$text" else "Вас приглашают на встречу$text")
                ComposeHelpers.ButtonRow {
                    if (date.fromMe) {
                        TextButton(onCancelDateInvite) { with(TextButtonLabels.cancelAction) { Label() } }
                    } else {
                        // true accepts and false declines; these two buttons show only on the side
                        // that did not send the invitation.
                        Button({ onRespondDateInvite(true) }) { with(TextButtonLabels.accept) { Label() } }
                        TextButton({ onRespondDateInvite(false) }) { with(TextButtonLabels.notYet) { Label() } }
                    }
                }
            }
        } else if (date.status == "accepted") {
            ComposeHelpers.StatusLabel("Встреча согласована", tone = BannerTone.Positive)
        }
        if (meetingDialogVisible.value) {
            // Submitting hands the body to onInviteDate and closes the sheet at once, without
            // waiting for the send; state.sending is passed as busy.
            DateInviteSheet(
                busy = state.sending,
                onSubmit = {
                    onInviteDate(it)
                    meetingDialogVisible.value = false
                },
                onDismiss = { meetingDialogVisible.value = false },
            )
        }
        // Each label shows only while its string is non-null, and both can show together.
        state.error?.let { ComposeHelpers.StatusLabel(it) }
        state.info?.let { ComposeHelpers.StatusLabel(it, tone = BannerTone.Positive) }
        val listState = rememberLazyListState()
        // Scrolls to the newest message whenever one more arrives.
        LaunchedEffect(state.messages.size) {
            // Keyed on the count, so a change such as a like or an edit that keeps the count does
            // not rerun it, and a new count cancels a run still going for the old one.
            LoadMoreChatsAction(state.messages.size, state, listState)(this)
        }
        // The spinner replaces only an empty list; once messages are held, a reload keeps them on
        // screen.
        if (state.loading && state.messages.isEmpty()) {
            LoadingIndicator(Modifier.weight(1f))
        } else {
            // Not wrapped in remember, so it is rebuilt on every recomposition; the edit and like
            // callbacks reduce a message to its id.
            val row = ChatMessageItem(
                state.messages,
                state,
                280f,
                onRetryFailed,
                canEdit,
                { onStartEdit(it.id) },
                { onLike(it.id) },
            )
            LazyColumn(
                Modifier.weight(1f).fillMaxWidth(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.Small),
            ) {
                // Each row is keyed by its message's id, which must be unique across the list.
                items(state.messages.size, key = { state.messages[it].message.id }) { index ->
                    with(row) { invoke(index) }
                }
            }
        }
        // Shown while at least one message has the Failed status, and hidden again once none has.
        if (state.messages.any { it.status == MessageStatus.Failed }) {
            TextButton(onRetryPending) { with(TextButtonLabels.retryUnsent) { Label() } }
        }
        // The banner follows editingMessageId alone, so it goes away only when the state clears
        // that id.
        if (state.editingMessageId != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ComposeHelpers.HintText("Редактирование сообщения", Modifier.weight(1f))
                TextButton(onCancelEdit) { with(TextButtonLabels.cancelHighlighted) { Label() } }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(SpacingTokens.Small)) {
            // The field is controlled: it shows state.draft and passes each keystroke to
            // onDraftChange, so typed text appears only once the state gives back the new draft.
            OutlinedTextField(
                state.draft,
                onDraftChange,
                Modifier.weight(1f),
                label = { Text("Сообщение") },
                maxLines = 4,
            )
            // Disabled while the draft is empty or only whitespace; the same onSend finishes both
            // a new message and an edit.
            Button(onSend, enabled = state.draft.isNotBlank()) {
                if (state.editingMessageId != null) with(TextButtonLabels.edit) { Label() } else Text("Отправить")
            }
        }
    }
}
