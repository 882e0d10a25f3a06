/*
 * Renders one admin email thread in one of two forms: a compact card with subject, sender, status
 * and an open button, or the opened view with a status dropdown, the loaded messages, a reply
 * field and two reply buttons. Everything shown is read from AdminUiState and the thread, and
 * every user action is passed to AdminViewModel, which owns the state. The screen keeps no state
 * of its own. While adminState.busy is true, the open and reply buttons are disabled so a request
 * in flight is not started twice.
 */
package app.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.AppCard as ClickableSurface
import app.ui.compose.ComposeHelpers.PrimaryButton
import androidx.compose.material3.Text as AppText
import androidx.compose.material3.OutlinedTextField as AppTextField
import app.ui.components.LocalTextStyles
import ru.renvivex.android.data.admin.AdminEmailThread
import app.admin.ui.statusLabel as localizeStatus
import app.ui.compose.AppDropdownField

// detail = false: the thread's card in the list; detail = true: the opened thread with the reply form.
@Composable
internal fun EmailDetailScreen(
    adminState: AdminUiState,
    thread: AdminEmailThread,
    viewModel: AdminViewModel,
    detail: Boolean,
) {
    when (detail) {
        false -> {
            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.small), horizontalAlignment = Alignment.Start) {
                // A blank or whitespace-only subject is replaced by a fixed placeholder, so the
                // card never shows an empty title.
                AppText(
                    text = if (thread.subject.isBlank()) "(без темы)" else thread.subject,
                    style = LocalTextStyles.current.titleSmall,
                )
                BodyText(
                    text = "${thread.fromName ?: ""} <${thread.fromEmail}> · ${localizeStatus(thread.status)}",
                )
                PrimaryButton(
                    text = "Открыть",
                    onClick = { viewModel.openEmailThread(thread) },
                    enabled = !adminState.busy,
                )
            }
        }
        true -> {
            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium), horizontalAlignment = Alignment.Start) {
                PrimaryButton(
                    text = "← К списку",
                    onClick = { viewModel.closeEmailDetail() },
                )
                // Here the subject is shown as stored, without the blank-subject placeholder the
                // card uses.
                AppText(text = thread.subject, style = LocalTextStyles.current.titleMedium)
                BodyText(
                    text = "${thread.fromEmail} · ${localizeStatus(thread.status)}",
                )
                // Raw status values are paired with their labels, and options and labels are split
                // from this one list, so index i matches in both. Picking "В работе" sends
                // "in_progress" to updateEmailStatus.
                val statusOptions = listOf("open" to "Открыт", "in_progress" to "В работе", "closed" to "Закрыт")
                AppDropdownField(
                    options = statusOptions.map { it.first },
                    labels = statusOptions.map { it.second },
                    value = thread.status,
                    onSelected = { viewModel.updateEmailStatus(it) },
                )
                // Messages come from adminState.threadMessages, which LoadEmailThreadAction fills,
                // not from thread.messages.
                adminState.threadMessages.forEach { msg ->
                    ClickableSurface { AppText(text = msg.bodyText) }
                }
                // The draft lives in adminState.emailReply, and each keystroke goes through
                // setEmailReply, so the field shows only what the view model stores back.
                AppTextField(
                    value = adminState.emailReply,
                    onValueChange = viewModel::setEmailReply,
                    modifier = Modifier.fillMaxWidth(),
                    label = { AppText(text = "Ответ") },
                )
                Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium)) {
                    // Only this button shows a loading indicator while busy, though both reply
                    // buttons are disabled.
                    PrimaryButton(
                        text = "Ответить",
                        onClick = { viewModel.replyEmail() },
                        enabled = !adminState.busy,
                        loading = adminState.busy,
                    )
                    PrimaryButton(
                        text = "Ответить и закрыть",
                        onClick = { viewModel.replyAndClose() },
                        enabled = !adminState.busy,
                    )
                }
            }
        }
    }
}
