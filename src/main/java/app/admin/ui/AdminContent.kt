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
import app.bazi.text.ChartGuideContent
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
        // Arrows appear only when the target page is within 1..aiPages. With 1/1 neither arrow
        // shows, and with 1/3 only "→" shows.
        if (state.aiPage > 1) TextButtonItem("←", { vm.loadAiAccess(state.aiPage - 1) })
        if (state.aiPage < state.aiPages) TextButtonItem("→", { vm.loadAiAccess(state.aiPage + 1) })
        // Renders for example "стр. 2/5 · ожидают 12" from aiPage, aiPages and aiPendingTotal.
        SecondaryText("стр. ${state.aiPage}/${state.aiPages} · ожидают ${state.aiPendingTotal}")
    }
    SecondaryText("Одобрение и отклонение требуют код 2FA, если 2FA включена.")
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
    state.emailStats?.let { s ->
        SecondaryText("Открытые ${s.open} · в работе ${s.inProgress} · закрытые ${s.closed}")
    }
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        ClickableText("Проверить почту", vm::pollEmails, enabled = !state.busy, loading = state.busy)
    }
    FilterChips(
        values = listOf("open", "in_progress", "closed", ""),
        labels = listOf("Открытые", "В работе", "Закрытые", "Все"),
        selected = state.emailStatus,
        onSelect = vm::setEmailStatus
    )
    // An open thread replaces the list entirely and the early return skips the empty check, so a
    // selected thread still shows when the list is empty. The counters and filters above stay
    // visible.
    state.selectedThread?.let { thread ->
        EmailThreadItem(thread, state, vm)
        return
    }
    if (state.emails.isEmpty()) {
        SecondaryText("Нет тредов")
        return
    }
    state.emails.forEach { thread ->
        SectionCard {
            Text(thread.fromName, style = MaterialTheme.typography.titleMedium)
            SecondaryText("${thread.topic} · ${statusLabel(thread.status)}")
            TextButtonItem("открыть", { vm.selectThread(thread.id) }, enabled = !state.busy)
        }
    }
}

@Composable
fun MessagesSection(state: AdminUiState, vm: AdminViewModel) {
    state.messageStats?.let { stats ->
        SecondaryText("Новые ${stats.newCount} · в работе ${stats.inProgress} · закрытые ${stats.done} · всего ${stats.total}")
    }
    FilterChips(
        values = listOf("new", "in_progress", "done", ""),
        labels = listOf("Новые", "В работе", "Закрытые", "Все"),
        selected = state.messageStatus,
        onSelect = vm::setMessageStatus
    )
    // A selected message replaces the list, and the return skips both the empty text and the list.
    state.selectedMessage?.let { msg ->
        ContactMessageItem(msg, state, vm)
        return
    }
    if (state.messages.isEmpty()) {
        SecondaryText("Нет заявок")
        return
    }
    state.messages.forEach { msg ->
        SectionCard {
            // A blank name falls back to the email, so the card title is never a blank string when
            // email is set.
            Text(msg.name.ifBlank { msg.email }, style = MaterialTheme.typography.titleMedium)
            SecondaryText("${msg.email} · ${statusLabel(msg.status)}")
            TextButtonItem("открыть", { vm.selectMessage(msg.id) }, enabled = !state.busy)
        }
    }
}

@Composable
fun MetricsSection(state: AdminUiState) {
    // run with return leaves the whole composable when metrics are null, so no rows or date are
    // drawn.
    val m = state.metrics ?: run {
        SecondaryText("Нет данных")
        return
    }
    StatRow("Всего пользователей", m.usersTotal)
    StatRow("DAU", m.dau)
    StatRow("MAU", m.mau)
    StatRow("Plus активны", m.plusActive)
    StatRow("Email подтверждён", m.emailVerified)
    StatRow("С картой", m.usersWithSavedChart)
    StatRow("Платежи за 30 дн.", m.paymentsPaid30d)
    StatRow("Карты за 30 дн.", m.chartsCreated30d)
    // The funnel block is optional and is drawn only when the metrics carry it.
    m.funnel?.let { f ->
        Text("Воронка", style = MaterialTheme.typography.titleMedium)
        StatRow("Регистрации", f.registered)
        StatRow("Подтвердили email", f.verified)
        StatRow("Первая карта", f.firstChart)
        StatRow("Plus", f.plus)
    }
    m.asOf?.let { SecondaryText("на $it") }
}

@Composable
fun ModerationSection(state: AdminUiState, vm: AdminViewModel) {
    val tab = state.moderationTab
    FilterChips(
        values = ModerationTab.entries.map { it.name },
        labels = listOf("Очередь", "Настройки", "Жалобы", "Особые режимы"),
        selected = tab.name,
        onSelect = { vm.setModerationTab(ModerationTab.valueOf(it)) }
    )
    // The when is exhaustive over ModerationTab, so adding an entry fails compilation until a
    // section is wired here.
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
    // Here the "" entry labelled "Все" comes first, unlike the status filters that put it last.
    FilterChips(
        values = listOf("", "pending", "paid", "failed", "cancelled"),
        labels = listOf("Все", "Ожидают", "Оплачены", "Ошибка", "Отменены"),
        selected = state.paymentStatus,
        onSelect = vm::setPaymentStatus
    )
    // These grant fields bind to the same state as the ones in UsersSection, so a value typed in
    // one section appears in the other.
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
    // grantDays is shown via toString, and each raw keystroke string goes to setGrantDays; parsing
    // happens there, not here.
    OutlinedTextField(
        state.grantDays.toString(),
        { vm.setGrantDays(it) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Дней") },
        singleLine = true
    )
    ClickableText("Выдать Plus (нужен 2FA)", { vm.grantPlus() }, enabled = !state.busy, loading = state.busy)
    state.payments.forEach { row ->
        PaymentRowItem(row, state, vm)
    }
}

@Composable
fun TotpSection(state: AdminUiState, vm: AdminViewModel) {
    state.totpStatus?.let { status ->
        Text(
            when {
                // enabled is checked before configured, so a status with both true reads as
                // enabled.
                status.enabled -> "2FA включена"
                status.configured -> "Секрет есть, не включена"
                else -> "2FA выключена"
            },
            style = MaterialTheme.typography.titleMedium
        )
    }
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
        TextButtonItem("Настроить", vm::totpSetup, enabled = !state.busy)
        ClickableText("Включить", vm::totpEnable, enabled = !state.busy, loading = state.busy)
        TextButtonItem("Проверить", vm::totpVerify, enabled = !state.busy)
        TextButtonItem("Выключить", vm::totpDisable, enabled = !state.busy)
    }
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
    FilterChips(
        values = listOf("", "plus", "free"),
        labels = listOf("Все планы", "Plus", "Free"),
        selected = state.userPlan,
        onSelect = vm::setUserPlanFilter
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = state.userBannedOnly, onCheckedChange = { vm.setUserBannedOnly(it) })
        Text("Только заблокированные")
    }
    OutlinedTextField(
        state.banReasonDraft,
        vm::setBanReasonDraft,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Причина бана") },
        singleLine = true
    )
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        ClickableText("Искать", { vm.searchUsers() }, enabled = !state.busy)
        // Same bounds rule as the AI list: "←" only above page 1, "→" only below userPages.
        if (state.userPage > 1) TextButtonItem("←", { vm.loadUsers(state.userPage - 1) })
        if (state.userPage < state.userPages) TextButtonItem("→", { vm.loadUsers(state.userPage + 1) })
        SecondaryText("стр. ${state.userPage}/${state.userPages}")
    }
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
    SectionCard {
        Text(thread.fromName, style = MaterialTheme.typography.titleMedium)
        SecondaryText("${thread.topic} · ${statusLabel(thread.status)}")
        SecondaryText(thread.fromEmail)
    }
}

/**
 * Values and labels pair by position. zip drops the tail of the longer list, so a value without a
 * label gets no chip. A chip is highlighted when its value equals selected exactly.
 */
@Composable
fun FilterChips(
    values: List<String>,
    labels: List<String>,
    selected: String,
    onSelect: (String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
        values.zip(labels).forEach { (value, label) ->
            SelectableChip(label, selected = selected == value, onClick = { onSelect(value) })
        }
    }
}

// Hosts a lazily measured layout whose items are provided on demand.
@Composable
fun LazyLayoutContainer(
    itemProvider: () -> Any?,
    modifier: Modifier,
    prefetchState: x.L_2?,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
) {
    // The measure block reads the latest provider through this State, so a new lambda takes effect
    // without rebuilding the SubcomposeLayout. The provider is invoked on each measure pass before
    // the policy runs, and its result is discarded.
    val currentItemProvider = rememberUpdatedState(itemProvider)
    SaveableItemsHost {
        SubcomposeLayout(modifier = modifier) { constraints ->
            currentItemProvider.value.invoke()
            measurePolicy(constraints)
        }
    }
}

@Composable
fun ContactMessageItem(message: AdminContactMessage, state: AdminUiState, vm: AdminViewModel) {
    SectionCard {
        // Same blank-name fallback as the message list.
        Text(message.name.ifBlank { message.email }, style = MaterialTheme.typography.titleMedium)
        SecondaryText("${message.email} · ${message.company}")
        SecondaryText("${message.phone} · ${statusLabel(message.status)}")
    }
}

@Composable
fun StatRow(label: String, value: Int) {
    SectionCard {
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
        ClickableText("Сохранить", { vm.saveOverride() }, enabled = !state.busy, loading = state.busy)
        TextButtonItem("Снять", { vm.removeOverride() }, enabled = !state.busy)
    }
    state.overrides.forEach { row ->
        SectionCard {
            Text(row.userId, style = MaterialTheme.typography.titleMedium)
            SecondaryText(modeLabel(row.mode))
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
    // With no settings or an empty reasons list, the reason chips are hidden; each reason serves
    // as both value and label.
    val reasons = state.modSettings?.rejectionReasons ?: emptyList()
    if (reasons.isNotEmpty()) {
        Text("Причина отклонения", style = MaterialTheme.typography.labelLarge)
        FilterChips(
            values = reasons,
            labels = reasons,
            selected = state.rejectReason,
            onSelect = vm::setRejectReason
        )
    }
    val selectedIds = state.selectedQueueIds
    // The batch button exists only while something is selected, and its label carries the count,
    // e.g. "Одобрить выбранные (3)".
    if (selectedIds.isNotEmpty()) {
        ClickableText(
            "Одобрить выбранные (${selectedIds.size})",
            vm::batchApproveSelected,
            enabled = !state.busy,
            loading = state.busy
        )
    }
    // The early return also hides the pager row, so an empty queue shows no page controls even
    // when queuePages is above 1.
    if (state.queue.isEmpty()) {
        SecondaryText("Очередь пуста")
        return
    }
    state.queue.forEach { item ->
        QueueItemRow(item, state, vm)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        // Arrows appear only for target pages within 1..queuePages.
        if (state.queuePage > 1) TextButtonItem("←", { vm.loadQueue(state.queuePage - 1) })
        if (state.queuePage < state.queuePages) TextButtonItem("→", { vm.loadQueue(state.queuePage + 1) })
        SecondaryText("стр. ${state.queuePage}/${state.queuePages}")
    }
}

@Composable
fun ReportsSection(state: AdminUiState, vm: AdminViewModel) {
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
    val settings = state.modSettings
    // Stats and mode text need loaded settings, but the mode buttons below are always shown.
    if (settings != null) {
        val stats = settings.stats
        SecondaryText(
            "В очереди ${stats.queued} (фото ${stats.photo}, аватар ${stats.avatar}) · сегодня ${stats.today} · жалоб ${stats.reports}"
        )
        Text("Режим: " + modeLabel(settings.mode), style = MaterialTheme.typography.titleMedium)
        for ((key, value) in settings.modeDescriptions) {
            SecondaryText("${modeLabel(key)} — $value")
        }
    }
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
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
                loading = state.busy && state.modSettings?.mode != mode
            )
        }
    }
    SecondaryText("Смена режима требует код 2FA сверху.")
}

@Composable
fun OnboardingSteps(onFinished: () -> Unit, onSkip: () -> Unit) {
    val tips = ChartGuideContent.tips
    // pageCount is a lambda read by the pager, and it equals the number of tips.
    val pagerState = rememberPagerState(pageCount = { tips.size })
    val scope = rememberCoroutineScope()
    val colors = MaterialTheme.colorScheme
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(colors.background, colors.surfaceVariant.copy(alpha = 0.3f), colors.background)
                )
            )
    ) {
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
            Spacer(Modifier.height(AppSpacing.xxl))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.md)
            ) {
                // The last page swaps "Далее" for "Начать", which calls onFinished; "Пропустить"
                // is available on every page.
                if (pagerState.currentPage == tips.lastIndex) {
                    ClickableText("Начать", onFinished, Modifier.fillMaxWidth())
                } else {
                    ClickableText(
                        "Далее",
                        { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                        Modifier.fillMaxWidth()
                    )
                }
                TextButtonItem("Пропустить", onSkip, Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
fun PaymentRowItem(row: AdminPaymentRow, state: AdminUiState, vm: AdminViewModel) {
    SectionCard {
        Text(row.email, style = MaterialTheme.typography.titleMedium)
        SecondaryText(statusLabel(row.status))
        // The label reflects the shared grantDays, e.g. 30 gives "доб +30д".
        TextButtonItem("доб +${state.grantDays}д", { vm.grantPlusForPayment(row) }, enabled = !state.busy)
    }
}

@Composable
fun QueueItemRow(item: AdminQueueItem, state: AdminUiState, vm: AdminViewModel) {
    // Keyed on the raw url, so resolveMediaUrl reruns only when the item's url changes, not on
    // every recomposition.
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
    // Keyed on mediaUrl, for the same reason as the queue rows.
    val url = remember(row.mediaUrl) { AppConfig.resolveMediaUrl(row.mediaUrl) }
    SectionCard {
        Text(statusLabel(row.status), style = MaterialTheme.typography.titleMedium)
        SecondaryText(url)
        TextButtonItem("решить", { vm.resolveReport(row) }, enabled = !state.busy)
    }
}

@Composable
fun UserRowItem(row: AdminUserRow, state: AdminUiState, vm: AdminViewModel) {
    SectionCard {
        Text(row.email, style = MaterialTheme.typography.titleMedium)
        SecondaryText(if (row.plus) "Plus" else "Free")
        row.banReason?.let { SecondaryText("бан: $it") }
        Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
            TextButtonItem("грант", { vm.grantPlusToUser(row) }, enabled = !state.busy)
            TextButtonItem("снять", { vm.revokePlusForUser(row) }, enabled = !state.busy)
            // The label flips on whether banReason is non-null, while the same setUserBan call
            // handles both ban and unban.
            TextButtonItem(
                if (row.banReason != null) "разбан" else "бан",
                { vm.setUserBan(row) },
                enabled = !state.busy
            )
        }
    }
}

/**
 * Unknown statuses are shown as the raw string instead of failing.
 */
fun aiStatusLabel(status: String): String = when (status) {
    "approved" -> "одобрен"
    "rejected" -> "отклонён"
    "pending" -> "ожидает"
    else -> status
}

/**
 * Only the cast is checked and nothing is returned; a non-matching encoder throws
 * IllegalStateException naming its actual class.
 */
fun Encoder.requireJsonEncoder() {
    if ((this as? y3.u_2) == null) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class
        )
    }
}

/**
 * Returns the receiver itself after the cast, or throws IllegalStateException naming the actual
 * decoder class.
 */
fun Decoder.requireJsonDecoder(): x3.k {
    return this as? x3.k
        ?: throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class
        )
}

/**
 * Changing any of the flow, lifecycle, minActiveState or context restarts collection.
 * repeatOnLifecycle cancels collection whenever the lifecycle drops below minActiveState and
 * starts a fresh collect on return; the State keeps the last value in between.
 */
@Composable
fun <T> Flow<T>.collectWithLifecycle(
    initialValue: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    context: CoroutineContext
): State<T> = produceState(initialValue, this, lifecycle, minActiveState, context) {
    lifecycle.repeatOnLifecycle(minActiveState) {
        // With EmptyCoroutineContext the collector stays on the produceState coroutine's
        // dispatcher. A dispatcher passed here moves only the collecting, not the State writes'
        // owner.
        withContext(context) {
            this@collectWithLifecycle.collect { value = it }
        }
    }
}

/**
 * The StateFlow's current value seeds the State, so the first frame is not blank while collection
 * starts; collection runs only while at least STARTED.
 */
@Composable
fun <T> StateFlow<T>.collectWithLifecycle(): State<T> =
    collectWithLifecycle(
        value,
        LocalLifecycleOwner.current.lifecycle,
        Lifecycle.State.STARTED,
        EmptyCoroutineContext
    )

fun measurePage(
    scope: x.D_2,
    index: Int,
    constraints: Long,
    itemProvider: y.t_2,
    visualPageOffset: Long,
    orientation: r.a0_2,
    horizontalAlignment: b0.c_2?,
    verticalAlignment: Alignment.Vertical?,
    layoutDirection: U0.k,
    reverseLayout: Boolean,
    pageAvailableSize: Int
): y.j_2 {
    val key = itemProvider.c(index)
    val placeables = scope.a(index, constraints)
    return y.j_2(
        index,
        pageAvailableSize,
        placeables,
        visualPageOffset,
        key,
        orientation,
        horizontalAlignment,
        verticalAlignment,
        layoutDirection,
        reverseLayout
    )
}

@Composable
fun Modifier.lazyBeyondBounds(
    state: x.r_2,
    beyondBoundsInfo: r.b_2,
    layoutDirection: U0.k,
    orientation: r.a0_2,
    enabled: Boolean
): Modifier {
    // When disabled, the receiver is returned untouched and nothing is remembered, so toggling
    // enabled creates a new modifier instance.
    if (!enabled) return this
    return this.then(
        remember(state, beyondBoundsInfo, false, layoutDirection, orientation) {
            x.q_2(state, beyondBoundsInfo, layoutDirection, orientation)
        }
    )
}

/**
 * Unknown modes fall through to the raw value.
 */
fun modeLabel(mode: String): String = when (mode) {
    "automoderation" -> "авто"
    "premoderation" -> "премодерация"
    "postmoderation" -> "постмодерация"
    else -> mode
}

suspend fun z0.m_2.scrollIntoView(rect: h0.d_2?) {
    if (!(this as b0.p_2).a_3.m) return
    val coordinates = z0.f_2.u(this)
    val parent: z.a_2? = if (!(this as b0.p_2).a_3.m) {
        null
    } else {
        z0.f_2.j(this, z.i_2.p) as z.a_2? ?: z.j_2(this)
    }
    parent?.r0(coordinates) { rect }
}

/**
 * "closed" and "done" share one label; anything unlisted is shown as-is.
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

// Decodes every primitive from a single untyped value supplied by subclasses.
@OptIn(ExperimentalSerializationApi::class)
abstract class ValueDecoder : Decoder, CompositeDecoder {

    /**
     * Every typed read below casts this one untyped value, so a mismatch throws ClassCastException
     * rather than converting. For example, a boxed Int read through decodeLong fails even when the
     * number fits. Subclasses that never override this throw on the first primitive read.
     */
    open fun decodeValue(): Any = throw s3.e_2("${this::class} can't retrieve untyped values")

    override fun decodeString(): String = decodeValue() as String

    override fun decodeFloat(): Float = decodeValue() as Float

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeDouble(): Double = decodeValue() as Double

    /**
     * Nested structures reuse this same decoder, so any position or nesting state is the
     * subclass's job; endStructure below does nothing to match.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeLong(): Long = decodeValue() as Long

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun decodeBoolean(): Boolean = decodeValue() as Boolean

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    /**
     * Every value is treated as present. Absence can only be signalled by a subclass overriding
     * this.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeChar(): Char = decodeValue() as Char

    /**
     * The untyped value must already be the enum's ordinal as an Int; a name string fails the
     * cast.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeValue() as Int

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    /**
     * The deserializer drives further reads back through this decoder, so nested values go through
     * decodeValue as well.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? =
        if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) null else decodeSerializableValue(deserializer)

    /**
     * Inline values are read from the same source as their enclosing value, with no unwrapping
     * step.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    override fun decodeInt(): Int = decodeValue() as Int

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeByte(): Byte = decodeValue() as Byte

    override fun decodeShort(): Short = decodeValue() as Short
}
