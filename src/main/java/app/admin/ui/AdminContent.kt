/*
 * Builds the Compose screens of an admin panel from a snapshot of AdminUiState and sends user
 * actions to AdminViewModel methods, so the screen changes only when the view model publishes new
 * state. The section composables share a few helpers: FilterChips for value/label chip rows,
 * StatRow for counters, and one row item per list type. The label functions at the end map server
 * status codes to display text. Several sections return early, either to show a selected detail in
 * place of the list or a placeholder when a list is empty. Action buttons are disabled while
 * state.busy is true.
 */
@file:JvmName("AdminContent")

package app.admin.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import app.ui.compose.ComposeHelpers.PrimaryButton as ClickableText
import app.ui.compose.ComposeHelpers.HintText as SecondaryText
import app.ui.compose.ComposeHelpers.AppCard as SectionCard
import app.ui.compose.ComposeHelpers.AppFilterChip as SelectableChip
import app.ui.compose.ComposeHelpers.TextButtonItem
import config.AppConfig
import app.theme.elements.SpacingTokens as AppSpacing

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import ru.renvivex.android.data.admin.AdminContactMessage
import ru.renvivex.android.data.admin.AdminEmailThread
import ru.renvivex.android.data.admin.AdminPaymentRow
import ru.renvivex.android.data.admin.AdminQueueItem
import ru.renvivex.android.data.admin.AdminReportRow
import ru.renvivex.android.data.admin.AdminUserRow

@Composable
fun AiAccessSection(state: AdminUiState, vm: AdminViewModel) {
    // Chip values are the status codes sent to the view model, and the labels are matched to them
    // by position.
    FilterChips(
        values = listOf("pending", "approved", "rejected"),
        labels = listOf("Ожидают", "Одобрены", "Отклонены"),
        selected = state.aiStatus,
        onSelect = vm::setAiStatusFilter
    )
    OutlinedTextField(
        state.aiQ,
        vm::setAiQ,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Поиск") },
        singleLine = true
    )
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        ClickableText("Искать", { vm.searchAiAccess() }, enabled = !state.busy)
        // The arrows appear only when a neighbouring page exists. For page 1 of 3 only "→" shows;
        // for page 3 of 3 only "←". Unlike the search button, they do not check busy.
        if (state.aiPage > 1) TextButtonItem("←", { vm.loadAiAccess(state.aiPage - 1) })
        if (state.aiPage < state.aiPages) TextButtonItem("→", { vm.loadAiAccess(state.aiPage + 1) })
        // aiPendingTotal comes from state, not from counting aiItems, so it can differ from the
        // rows on the current page.
        SecondaryText("стр. ${state.aiPage}/${state.aiPages} · ожидают ${state.aiPendingTotal}")
    }
    SecondaryText("Одобрение и отклонение требуют код 2FA, если 2FA включена.")
    // Each row gets its own approve and reject buttons, and both receive the whole row object.
    state.aiItems.forEach { row ->
        SectionCard {
            Text(row.email, style = MaterialTheme.typography.titleMedium)
            SecondaryText(aiStatusLabel(row.status))
            Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                TextButtonItem("одобрить", { vm.aiAccessApprove(row) }, enabled = !state.busy)
                TextButtonItem("отклонить", { vm.aiAccessReject(row) }, enabled = !state.busy)
            }
        }
    }
}

@Composable
fun EmailSection(state: AdminUiState, vm: AdminViewModel) {
    // The counters line is shown only after emailStats has loaded; while it is null the line is
    // skipped.
    state.emailStats?.let { s ->
        SecondaryText("Открытые ${s.open} · в работе ${s.inProgress} · закрытые ${s.closed}")
    }
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        ClickableText("Проверить почту", vm::pollEmails, enabled = !state.busy, loading = state.busy)
    }
    // The empty-string value is the "all" choice, so selecting it passes "" to setEmailStatus.
    FilterChips(
        values = listOf("open", "in_progress", "closed", ""),
        labels = listOf("Открытые", "В работе", "Закрытые", "Все"),
        selected = state.emailStatus,
        onSelect = vm::setEmailStatus
    )
    // The return leaves the whole composable, so a selected thread shows its detail in place of
    // the list. The stats, poll button and filter chips were already drawn above it and stay
    // visible.
    state.selectedThread?.let { thread ->
        EmailDetailScreen(state, thread, vm, true)
        return
    }
    if (state.emails.isEmpty()) {
        SecondaryText("Нет тредов")
        return
    }
    state.emails.forEach { thread ->
        SectionCard {
            // Falls back to the sender address when fromName is null.
            Text(thread.fromName ?: thread.fromEmail, style = MaterialTheme.typography.titleMedium)
            SecondaryText("${thread.subject} · ${statusLabel(thread.status)}")
            TextButtonItem("открыть", { vm.selectThread(thread.id) }, enabled = !state.busy)
        }
    }
}

@Composable
fun MessagesSection(state: AdminUiState, vm: AdminViewModel) {
    // Same layout as EmailSection: stats if loaded, status chips, then either the selected
    // message, a placeholder, or the list.
    state.messageStats?.let { stats ->
        SecondaryText("Новые ${stats.new} · в работе ${stats.inProgress} · закрытые ${stats.done} · всего ${stats.total}")
    }
    FilterChips(
        values = listOf("new", "in_progress", "done", ""),
        labels = listOf("Новые", "В работе", "Закрытые", "Все"),
        selected = state.messageStatus,
        onSelect = vm::setMessageStatus
    )
    state.selectedMessage?.let { msg ->
        SectionCard { MessageCardContent(vm, msg, state)(this, currentComposer, 0) }
        return
    }
    if (state.messages.isEmpty()) {
        SecondaryText("Нет заявок")
        return
    }
    state.messages.forEach { msg ->
        SectionCard {
            // ifBlank also covers a name made only of spaces, not just an empty one.
            Text(msg.name.ifBlank { msg.email }, style = MaterialTheme.typography.titleMedium)
            SecondaryText("${msg.email} · ${statusLabel(msg.status)}")
            TextButtonItem("открыть", { vm.selectMessage(msg.id) }, enabled = !state.busy)
        }
    }
}

@Composable
fun MetricsSection(state: AdminUiState) {
    // The elvis with run shows a placeholder and returns from the composable, so the rest of the
    // body always has a non-null m.
    val m = state.metrics ?: run {
        SecondaryText("Нет данных")
        return
    }
    // Each metric is drawn in its own card through StatRow, in this fixed order.
    StatRow("Всего пользователей", m.usersTotal)
    StatRow("DAU", m.dau)
    StatRow("MAU", m.mau)
    StatRow("Plus активны", m.plusActive)
    StatRow("Email подтверждён", m.emailVerified)
    StatRow("С картой", m.usersWithSavedChart)
    StatRow("Платежи за 30 дн.", m.paymentsPaid30d)
    StatRow("Карты за 30 дн.", m.chartsCreated30d)
    // The funnel block, including its heading, is drawn only when the metrics include a funnel.
    m.funnel?.let { f ->
        Text("Воронка", style = MaterialTheme.typography.titleMedium)
        StatRow("Регистрации", f.registered)
        StatRow("Подтвердили email", f.verified)
        StatRow("Первая карта", f.firstChart)
        StatRow("Plus", f.plus)
    }
    // asOf is interpolated as received, with no formatting.
    m.asOf?.let { SecondaryText("на $it") }
}

@Composable
fun ModerationSection(state: AdminUiState, vm: AdminViewModel) {
    val tab = state.moderationTab
    // Values are the enum names and labels are paired by position, so the labels must follow
    // ModerationTab's declaration order. valueOf turns the chosen name back into the enum; it
    // cannot fail here because every value came from entries.
    FilterChips(
        values = ModerationTab.entries.map { it.name },
        labels = listOf("Очередь", "Настройки", "Жалобы", "Особые режимы"),
        selected = tab.name,
        onSelect = { vm.setModerationTab(ModerationTab.valueOf(it)) }
    )
    // The when covers every ModerationTab entry, so adding an entry requires a branch here and a
    // label above.
    when (tab) {
        ModerationTab.QUEUE -> ModerationQueueSection(state, vm)
        ModerationTab.SETTINGS -> ModerationSettingsSection(state, vm)
        ModerationTab.REPORTS -> ReportsSection(state, vm)
        ModerationTab.OVERRIDES -> OverridesSection(state, vm)
    }
}

@Composable
fun PaymentsSection(state: AdminUiState, vm: AdminViewModel) {
    OutlinedTextField(
        state.paymentQ,
        vm::setPaymentQ,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Поиск") },
        singleLine = true
    )
    // The leading "" value stands for no status filter.
    FilterChips(
        values = listOf("", "pending", "paid", "failed", "cancelled"),
        labels = listOf("Все", "Ожидают", "Оплачены", "Ошибка", "Отменены"),
        selected = state.paymentStatus,
        onSelect = vm::setPaymentStatus
    )
    // grantEmail, grantNote and grantDays are the same state fields that UsersSection edits, so
    // text typed on one screen appears on the other.
    OutlinedTextField(
        state.grantEmail,
        vm::setGrantEmail,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Email") },
        singleLine = true
    )
    OutlinedTextField(
        state.grantNote,
        vm::setGrantNote,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Заметка") },
        singleLine = true
    )
    // grantDays is shown through toString and setGrantDays receives the raw text, so any parsing
    // or rejection of non-numbers happens in the view model.
    OutlinedTextField(
        state.grantDays.toString(),
        { vm.setGrantDays(it) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Дней") },
        singleLine = true
    )
    ClickableText("Выдать Plus (нужен 2FA)", { vm.grantPlus() }, enabled = !state.busy, loading = state.busy)
    // PaymentRowItem also reads grantDays for its per-row grant label.
    state.payments.forEach { row ->
        PaymentRowItem(row, state, vm)
    }
}

@Composable
fun TotpSection(state: AdminUiState, vm: AdminViewModel) {
    // enabled is checked before configured, so a status with both flags true reads as "enabled".
    // The heading is omitted until totpStatus loads.
    state.totpStatus?.let { status ->
        Text(
            when {
                status.enabled -> "2FA включена"
                status.configured -> "Секрет есть, не включена"
                else -> "2FA выключена"
            },
            style = MaterialTheme.typography.titleMedium
        )
    }
    // The row scrolls horizontally so all four buttons fit on narrow screens.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
        TextButtonItem("Настроить", vm::totpSetup, enabled = !state.busy)
        ClickableText("Включить", vm::totpEnable, enabled = !state.busy, loading = state.busy)
        TextButtonItem("Проверить", vm::totpVerify, enabled = !state.busy)
        TextButtonItem("Выключить", vm::totpDisable, enabled = !state.busy)
    }
    // The setup card appears only after totpSetup has been filled in, and shows its secret as
    // plain text.
    state.totpSetup?.let { setup ->
        SectionCard {
            SecondaryText(setup.secret)
        }
    }
    SecondaryText("Не выключайте 2FA на бою без нужды.")
}

@Composable
fun UsersSection(state: AdminUiState, vm: AdminViewModel) {
    OutlinedTextField(
        state.userQ,
        vm::setUserQ,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Поиск") },
        singleLine = true
    )
    // "" means all plans, while "premium" is the value behind the "Plus" label.
    FilterChips(
        values = listOf("", "premium", "free"),
        labels = listOf("Все планы", "Plus", "Free"),
        selected = state.userPlan,
        onSelect = vm::setUserPlanFilter
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The checkbox reflects state.userBannedOnly and reports each toggle directly to the view
        // model.
        Checkbox(checked = state.userBannedOnly, onCheckedChange = { vm.setUserBannedOnly(it) })
        Text("Только заблокированные")
    }
    // banReasonDraft is one shared field for the whole list. setUserBan gets only the row, so the
    // view model must read the draft from its own state.
    OutlinedTextField(
        state.banReasonDraft,
        vm::setBanReasonDraft,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Причина бана") },
        singleLine = true
    )
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        ClickableText("Искать", { vm.searchUsers() }, enabled = !state.busy)
        // Paging follows the same rule as the AI access list: each arrow appears only when that
        // page exists.
        if (state.userPage > 1) TextButtonItem("←", { vm.loadUsers(state.userPage - 1) })
        if (state.userPage < state.userPages) TextButtonItem("→", { vm.loadUsers(state.userPage + 1) })
        SecondaryText("стр. ${state.userPage}/${state.userPages}")
    }
    // The same grant fields as in PaymentsSection, without the note field.
    OutlinedTextField(
        state.grantEmail,
        vm::setGrantEmail,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Email") },
        singleLine = true
    )
    OutlinedTextField(
        state.grantDays.toString(),
        { vm.setGrantDays(it) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Дней") },
        singleLine = true
    )
    ClickableText("Выдать Plus (нужен 2FA)", { vm.grantPlus() }, enabled = !state.busy, loading = state.busy)
    state.users.forEach { row ->
        UserRowItem(row, state, vm)
    }
}

@Composable
fun EmailThreadItem(thread: AdminEmailThread, state: AdminUiState, vm: AdminViewModel) {
    // Shows the sender address a second time under the subject, even when the title already fell
    // back to it.
    SectionCard {
        Text(thread.fromName ?: thread.fromEmail, style = MaterialTheme.typography.titleMedium)
        SecondaryText("${thread.subject} · ${statusLabel(thread.status)}")
        SecondaryText(thread.fromEmail)
    }
}

@Composable
fun FilterChips(
    values: List<String>,
    labels: List<String>,
    selected: String,
    onSelect: (String) -> Unit
) {
    // fillMaxWidth with horizontalScroll keeps a long chip row on one line that can be scrolled.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
        // zip stops at the shorter list, so a value without a label, or a label without a value,
        // is dropped silently. A chip is selected when its value equals selected exactly; with
        // values open/closed/"" and selected "", only the last chip is highlighted.
        values.zip(labels).forEach { (value, label) ->
            SelectableChip(label, selected = selected == value, onClick = { onSelect(value) })
        }
    }
}

@Composable
fun ContactMessageItem(message: AdminContactMessage, state: AdminUiState, vm: AdminViewModel) {
    SectionCard {
        Text(message.name.ifBlank { message.email }, style = MaterialTheme.typography.titleMedium)
        SecondaryText("${message.email} · ${message.subject}")
        // formatDateTime is applied to createdAt before joining it with the status label.
        SecondaryText("${formatDateTime(message.createdAt)} · ${statusLabel(message.status)}")
    }
}

@Composable
fun StatRow(label: String, value: Int) {
    SectionCard {
        // The value is printed as given; a count of 0 shows as "label: 0".
        Text("$label: $value")
    }
}

@Composable
fun OverridesSection(state: AdminUiState, vm: AdminViewModel) {
    OutlinedTextField(
        state.overrideUserId,
        vm::setOverrideUserId,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("ID пользователя") },
        singleLine = true
    )
    // Only the two manual modes are offered here; "automoderation" appears only among the global
    // modes.
    FilterChips(
        values = listOf("premoderation", "postmoderation"),
        labels = listOf("Премодерация", "Постмодерация"),
        selected = state.overrideMode,
        onSelect = vm::setOverrideMode
    )
    OutlinedTextField(
        state.overrideReason,
        vm::setOverrideReason,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Причина") },
        singleLine = true
    )
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        // The save and remove actions receive no arguments, so the view model takes the user id,
        // mode and reason from state.
        ClickableText("Сохранить", { vm.saveOverride() }, enabled = !state.busy, loading = state.busy)
        TextButtonItem("Снять", { vm.removeOverride() }, enabled = !state.busy)
    }
    // Each override card shows the user id and the forced mode passed through modeLabel.
    state.overrides.forEach { row ->
        SectionCard {
            Text(row.userId, style = MaterialTheme.typography.titleMedium)
            SecondaryText(modeLabel(row.forcedMode))
        }
    }
}

@Composable
fun ModerationQueueSection(state: AdminUiState, vm: AdminViewModel) {
    FilterChips(
        values = listOf("all", "photo", "avatar", "unsafe"),
        labels = listOf("Все", "Фото", "Аватары", "Подозрительные"),
        selected = state.queueKind,
        onSelect = vm::setQueueKind
    )
    // Rejection reason chips need moderation settings to be loaded. With null settings or an empty
    // list they are not drawn at all.
    val reasons = state.modSettings?.rejectionReasons ?: emptyList()
    if (reasons.isNotEmpty()) {
        Text("Причина отклонения", style = MaterialTheme.typography.labelLarge)
        // Each reason string is both the value and the label, so it is shown exactly as the server
        // sent it.
        FilterChips(
            values = reasons,
            labels = reasons,
            selected = state.rejectReason,
            onSelect = vm::setRejectReason
        )
    }
    val selectedIds = state.selectedQueueIds
    if (selectedIds.isNotEmpty()) {
        // The count comes from selectedQueueIds. With three items toggled the label reads "(3)",
        // and the button is hidden when none are selected.
        ClickableText(
            "Одобрить выбранные (${selectedIds.size})",
            vm::batchApproveSelected,
            enabled = !state.busy,
            loading = state.busy
        )
    }
    // An empty queue shows the placeholder and returns before the paging row, so no arrows are
    // drawn for an empty page.
    if (state.queue.isEmpty()) {
        SecondaryText("Очередь пуста")
        return
    }
    state.queue.forEach { item ->
        QueueItemRow(item, state, vm)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        if (state.queuePage > 1) TextButtonItem("←", { vm.loadQueue(state.queuePage - 1) })
        if (state.queuePage < state.queuePages) TextButtonItem("→", { vm.loadQueue(state.queuePage + 1) })
        SecondaryText("стр. ${state.queuePage}/${state.queuePages}")
    }
}

@Composable
fun ReportsSection(state: AdminUiState, vm: AdminViewModel) {
    // "" is the "all" filter and comes last, as in the email and message filters.
    FilterChips(
        values = listOf("new", "reviewed", "resolved", "dismissed", ""),
        labels = listOf("Новые", "Просмотрены", "Решены", "Отклонены", "Все"),
        selected = state.reportStatus,
        onSelect = vm::setReportStatus
    )
    if (state.reports.isEmpty()) {
        SecondaryText("Нет жалоб")
        return
    }
    state.reports.forEach { row ->
        ReportRowItem(row, state, vm)
    }
}

@Composable
fun ModerationSettingsSection(state: AdminUiState, vm: AdminViewModel) {
    // The stats and mode descriptions are drawn only once settings have loaded; the mode buttons
    // below are drawn either way.
    val settings = state.modSettings
    if (settings != null) {
        val stats = settings.stats
        SecondaryText(
            "В очереди ${stats.pendingTotal} (фото ${stats.pendingPhotos}, аватар ${stats.pendingAvatars}) · сегодня ${stats.decidedToday} · жалоб ${stats.openReports}"
        )
        Text("Режим: " + modeLabel(settings.globalMode), style = MaterialTheme.typography.titleMedium)
        // Each description is keyed by a mode code, which modeLabel turns into display text.
        for ((key, value) in settings.modeDescriptions) {
            SecondaryText("${modeLabel(key)} — $value")
        }
    }
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
        // With busy true and globalMode "premoderation", the postmoderation and automoderation
        // buttons show progress. If modSettings is null, all three do.
        listOf(
            "premoderation" to "Премодерация",
            "postmoderation" to "Постмодерация",
            "automoderation" to "Авто"
        ).forEach { (mode, label) ->
            ClickableText(
                label,
                { vm.setModerationMode(mode) },
                enabled = !state.busy,
                // while busy, every mode other than the current one shows progress
                loading = state.busy && state.modSettings?.globalMode != mode
            )
        }
    }
    SecondaryText("Смена режима требует код 2FA сверху.")
}

@Composable
fun PaymentRowItem(row: AdminPaymentRow, state: AdminUiState, vm: AdminViewModel) {
    SectionCard {
        Text(row.email, style = MaterialTheme.typography.titleMedium)
        SecondaryText(statusLabel(row.status))
        // The label shows the current grantDays value, for example "доб +30д" when grantDays is
        // 30.
        TextButtonItem("доб +${state.grantDays}д", { vm.grantPlusForPayment(row) }, enabled = !state.busy)
        // A paid row has nothing to mark.
        if (row.status != "paid") TextButtonItem("оплачен (2FA)", { vm.markPaid(row) }, enabled = !state.busy)
    }
}

@Composable
fun QueueItemRow(item: AdminQueueItem, state: AdminUiState, vm: AdminViewModel) {
    // remember is keyed on item.url, so resolveMediaUrl runs again only when the row's URL
    // changes, not on every recomposition.
    val url = remember(item.url) { AppConfig.resolveMediaUrl(item.url) }
    SectionCard {
        SecondaryText(url)
        Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
            TextButtonItem("выбрать", { vm.toggleQueueSelection(item) }, enabled = !state.busy)
            TextButtonItem("одобрить", { vm.approveModerationItem(item) }, enabled = !state.busy)
            TextButtonItem("отклонить", { vm.rejectModerationItem(item) }, enabled = !state.busy)
        }
    }
}

@Composable
fun ReportRowItem(row: AdminReportRow, state: AdminUiState, vm: AdminViewModel) {
    // Keyed on previewUrl, for the same reason as the queue rows.
    val url = remember(row.previewUrl) { AppConfig.resolveMediaUrl(row.previewUrl) }
    SectionCard {
        Text(statusLabel(row.status), style = MaterialTheme.typography.titleMedium)
        SecondaryText(url)
        TextButtonItem("решить", { vm.resolveReport(row) }, enabled = !state.busy)
        // The reject and ban buttons pass the view model, the row and a numeric code to
        // ReportActionCallback instead of using a lambda, and the code is the only difference
        // between them.
        TextButtonItem("отклонить", ReportActionCallback(vm, row, 1), enabled = !state.busy)
        TextButtonItem("забанить", ReportActionCallback(vm, row, 2), enabled = !state.busy)
    }
}

@Composable
fun UserRowItem(row: AdminUserRow, state: AdminUiState, vm: AdminViewModel) {
    SectionCard {
        Text(row.email, style = MaterialTheme.typography.titleMedium)
        // The plan line depends only on the plus flag.
        SecondaryText(if (row.plus) "Plus" else "Free")
        row.banReason?.let { SecondaryText("бан: $it") }
        Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
            TextButtonItem("грант", { vm.grantPlusToUser(row) }, enabled = !state.busy)
            TextButtonItem("снять", { vm.revokePlusForUser(row) }, enabled = !state.busy)
            // The button label depends on whether banReason is non-null, but both labels call
            // setUserBan(row), so the view model decides between ban and unban.
            TextButtonItem(
                if (row.banReason != null) "разбан" else "бан",
                { vm.setUserBan(row) },
                enabled = !state.busy
            )
        }
    }
}

/**
 * Unknown codes are returned as they are, so a new server status shows up raw instead of failing.
 */
fun aiStatusLabel(status: String): String = when (status) {
    "approved" -> "одобрен"
    "rejected" -> "отклонён"
    "pending" -> "ожидает"
    else -> status
}

/**
 * Used for the global mode, the mode descriptions and the per-user overrides; unknown modes pass
 * through unchanged.
 */
fun modeLabel(mode: String): String = when (mode) {
    "automoderation" -> "авто"
    "premoderation" -> "премодерация"
    "postmoderation" -> "постмодерация"
    else -> mode
}

/**
 * One mapping serves emails, messages, payments and reports, so "closed" and "done" share a label.
 * Any code not listed is shown raw.
 */
fun statusLabel(status: String): String = when (status) {
    "closed", "done" -> "закрыт"
    "failed" -> "ошибка"
    "in_progress" -> "в работе"
    "pending" -> "ожидает"
    "resolved" -> "решена"
    "reviewed" -> "просмотрена"
    "new" -> "новая"
    "open" -> "открыт"
    "paid" -> "оплачен"
    "dismissed" -> "отклонена"
    "cancelled" -> "отменён"
    else -> status
}
