/*
 * Renders one contact message inside a column, either as a short list entry or as a full detail
 * editor. The constructor that is used fixes the variant, and invoke chooses the matching
 * composable lambda. Both layouts read text fields and the busy flag from the AdminUiState given
 * at construction. They send every edit and action to AdminViewModel, so a new state only shows up
 * on screen once a new instance is built with it.
 */
package app.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeHelpers.HintText as SxMutedText
import app.ui.compose.ComposeHelpers.PrimaryButton as SxPrimaryButton
import app.ui.compose.ComposeHelpers.SecondaryButton as SxSecondaryButton
import ru.renvivex.android.data.admin.AdminContactMessage
import app.theme.elements.SpacingTokens

class MessageCardContent : (ColumnScope, Composer, Int) -> Unit {
    /**
     * 0 means the summary layout; any other value means the detail layout (see invoke).
     */
    val variant: Int
    val message: AdminContactMessage
    val viewModel: AdminViewModel
    val state: AdminUiState

    /**
     * Passing the message first selects the list summary, variant 0.
     */
    constructor(
        message: AdminContactMessage,
        viewModel: AdminViewModel,
        state: AdminUiState,
    ) {
        variant = 0
        this.message = message
        this.viewModel = viewModel
        this.state = state
    }

    /**
     * Passing the view model first selects the detail view, variant 1. Both constructors store the
     * same three values.
     */
    constructor(
        viewModel: AdminViewModel,
        message: AdminContactMessage,
        state: AdminUiState,
    ) {
        variant = 1
        this.viewModel = viewModel
        this.message = message
        this.state = state
    }

    // List entry: subject, sender line, shortened text and an open button
    private val summary: @Composable ColumnScope.() -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.cardSpacing)) {
            // A blank subject, including one made only of spaces, is shown as a placeholder. The
            // detail view shows the subject as it is.
            Text(
                text = if (message.subject.isBlank()) "(без темы)" else message.subject,
                style = MaterialTheme.typography.titleSmall,
            )
            SxMutedText(message.name + " · " + message.email + " · " + formatDateTime(message.createdAt))
            // Only the first 240 characters of the body are shown here; a 1000-character message
            // is cut to 240. The detail view shows the full text.
            Text(text = message.message.take(240), style = MaterialTheme.typography.bodyMedium)
            // Opening is disabled while a request is running.
            SxSecondaryButton(
                "Открыть",
                onClick = { viewModel.openMessageDetail(message) },
                enabled = !state.busy,
            )
        }
    }

    // Detail view: full message, note and reply editors with their actions
    private val detail: @Composable ColumnScope.() -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing)) {
            // The back button gets no enabled flag, so it does not follow the busy state.
            SxSecondaryButton("← К списку", onClick = viewModel::closeMessageDetail)
            Text(text = message.subject, style = MaterialTheme.typography.titleMedium)
            SxMutedText(message.name + " <" + message.email + "> · " + formatDateTime(message.createdAt))
            Text(text = message.message, style = MaterialTheme.typography.bodyMedium)
            // The field shows messageNote from the captured state. Each keystroke goes to
            // setMessageNote, and the new text appears only after recomposition with a new state.
            OutlinedTextField(
                value = state.messageNote,
                onValueChange = viewModel::setMessageNote,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Заметка") },
            )
            // This is computed once from the captured state and shared by the three status and
            // note buttons, so all of them are disabled together while busy.
            val enabled = !state.busy
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing)) {
                SxSecondaryButton("В работу", onClick = { viewModel.takeMessageInWork() }, enabled = enabled)
                SxSecondaryButton("Закрыть", onClick = { viewModel.closeMessage() }, enabled = enabled)
                SxSecondaryButton("Сохранить заметку", onClick = { viewModel.saveMessageNote() }, enabled = enabled)
            }
            // This is the reply draft, kept apart from the note. It is at least three lines tall.
            OutlinedTextField(
                value = state.messageReply,
                onValueChange = viewModel::setMessageReply,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ответ") },
                minLines = 3,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing)) {
                val busy = state.busy
                // While busy, the primary reply button is disabled and shows its loading
                // indicator. The other buttons are only disabled.
                SxPrimaryButton(
                    "Ответить",
                    onClick = { viewModel.replyToMessage() },
                    enabled = !busy,
                    loading = busy,
                )
                SxSecondaryButton(
                    "Ответить и закрыть",
                    onClick = { viewModel.replyAndCloseMessage() },
                    enabled = enabled,
                )
            }
        }
    }

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Any variant other than 0 falls through to the detail view.
        val content = when (variant) {
            0 -> summary
            else -> detail
        }
        // A composable lambda is compiled to a function of (receiver, Composer, changed)
        @Suppress("UNCHECKED_CAST")
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
