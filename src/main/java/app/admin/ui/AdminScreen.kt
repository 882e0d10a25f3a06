/*
 * Builds the admin screen from AdminUiState: a title bar, a 2FA code field, a scrollable row of
 * section chips, a refresh button, error and info banners, and then the body of the selected
 * section. Every user action is forwarded to AdminViewModel, so the only state kept here is scroll
 * positions. A full-screen spinner replaces the body only while loading and while the current
 * section has nothing yet to show, so a reload keeps existing content visible.
 */
package app.admin.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.StatusLabel
import app.ui.compose.ComposeHelpers.AppFilterChip
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.components.BannerTone as StatusTone
import app.theme.elements.SpacingTokens
import app.ui.states.LoadingIndicator as CenterSpinner

/**
 * The chips appear in the order of this list, with each label shown exactly as written.
 */
val sections = listOf(
    AdminSection.Messages to "Форма связи",
    AdminSection.Email to "Почта",
    AdminSection.Users to "Пользователи",
    AdminSection.Payments to "Платежи",
    AdminSection.Moderation to "Модерация",
    AdminSection.Ai to "ИИ",
    AdminSection.Metrics to "Метрики",
    AdminSection.Security to "2FA",
)

@Composable
fun AdminContent(
    state: AdminUiState,
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    viewModel: AdminViewModel,
) {
    Column(Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = SpacingTokens.medium)) {
        TitleBar(title = "Админка", subtitle = "Полный /admin с телефона", onBack = onBack)

        Column(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(vertical = SpacingTokens.small),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.small),
        ) {
            // Each keystroke goes to setTotp, and the field shows state.totpCode, so the text
            // changes only after the view model updates the state.
            OutlinedTextField(state.totpCode, viewModel::setTotp, Modifier.fillMaxWidth(), label = { Text("2FA-код администратора") })

            // Section chips; Messages, Moderation and Ai show their count when it is above zero.
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
            ) {
                sections.forEach { (section, label) ->
                    val count = when (section) {
                        AdminSection.Messages -> state.messageStats?.new?.takeIf { it > 0 }
                        AdminSection.Moderation -> state.modSettings?.stats?.pendingTotal?.takeIf { it > 0 }
                        AdminSection.Ai -> state.aiPendingTotal.takeIf { it > 0 }
                        else -> null
                    }
                    // For example, "Модерация" with pendingTotal 3 becomes "Модерация (3)". With 0
                    // or null, the label is shown alone.
                    val title = if (count != null) "$label ($count)" else label
                    AppFilterChip(text = title, selected = state.section == section, onClick = {
                        viewModel.setSection(section)
                    })
                }
            }
            // The button is disabled while loading or busy, so a refresh cannot be started during
            // a running load or action.
            PrimaryButton("Обновить", onClick = { viewModel.loadSection() }, enabled = !state.loading && !state.busy)
        }

        // The error and info banners can both show at once, and each appears only when its text is
        // non-null.
        state.error?.let { StatusLabel(it, Modifier, StatusTone.Caution) }
        state.info?.let { StatusLabel(it, Modifier, StatusTone.Positive) }

        // Moderation counts as empty only when the queue, reports, overrides and settings are all
        // absent. Messages and Email also need no open message or thread.
        val empty = when (state.section) {
            AdminSection.Messages -> state.messages.isEmpty() && state.selectedMessage == null
            AdminSection.Email -> state.emails.isEmpty() && state.selectedThread == null
            AdminSection.Users -> state.users.isEmpty()
            AdminSection.Payments -> state.payments.isEmpty()
            AdminSection.Moderation -> {
                state.queue.isEmpty() && state.reports.isEmpty() &&
                    state.overrides.isEmpty() && state.modSettings == null
            }
            AdminSection.Ai -> state.aiItems.isEmpty()
            AdminSection.Metrics -> state.metrics == null
            AdminSection.Security -> state.totpStatus == null
        }
        // For example, reloading Users with users already listed keeps the list on screen without
        // a spinner. A first load with an empty list shows only the spinner.
        if (state.loading && empty) { CenterSpinner() } else
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = SpacingTokens.large),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
            ) {
                // A running action is shown as a line of text above the section body and does not
                // hide it.
                if (state.busy) BodyText("Выполняется…")
                // This when covers every AdminSection, so adding a section needs a branch here and
                // one in empty above.
                when (state.section) {
                    AdminSection.Messages -> MessagesSection(state, viewModel)
                    AdminSection.Email -> EmailSection(state, viewModel)
                    AdminSection.Users -> UsersSection(state, viewModel)
                    AdminSection.Payments -> PaymentsSection(state, viewModel)
                    AdminSection.Moderation -> ModerationSection(state, viewModel)
                    AdminSection.Ai -> AiAccessSection(state, viewModel)
                    AdminSection.Metrics -> MetricsSection(state)
                    AdminSection.Security -> TotpSection(state, viewModel)
                }
            }
    }
}
