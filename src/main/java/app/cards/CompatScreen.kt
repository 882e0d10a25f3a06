/*
 * Draws the compatibility screen from one CompatUiState and reports every choice through
 * callbacks. Beyond the chart picker's open menu, it keeps no state of its own. CompatScreen shows
 * the title, the Pair/Group chips, a first-load indicator and any error, then hands over to
 * PairCompatContent or GroupCompatContent according to state.mode. The pair tab derives the
 * partner source from useProfile and manualPartner, shows the matching input, and adds result
 * cards once state.result is set. The group tab lists saved charts as checkboxes. Larger card
 * bodies come from CardContentLambda and ScreenContent, picked by a kind number.
 */
package app.cards

import admin.ui.CompatMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.compat.CompatScreens
import app.markdown.DateField
import app.markdown.TimeField
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.ui.states.LoadingIndicator
import app.ui.summary.AiSummaryCard
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import ru.renvivex.android.data.compat.GroupCompatResponse
import ru.renvivex.android.data.home.ChartListItem

/**
 * The compatibility screen: one pair (chart A with a saved chart, a public profile or birth data,
 * in one mode) or a group of 2 to 7 saved charts.
 */
@Composable
fun CompatScreen(
    state: CompatUiState,
    paddingValues: PaddingValues,
    onMode: (CompatTab) -> Unit,
    onAnalysisMode: (DateGoal) -> Unit,
    onGroupAnalysisMode: (ChatFilter) -> Unit,
    onSelectA: (String) -> Unit,
    onSelectB: (String) -> Unit,
    onToggleGroupId: (String) -> Unit,
    onPartnerSource: (InviteSource) -> Unit,
    onProfileSlug: (String) -> Unit,
    onPartnerDate: (String) -> Unit,
    onPartnerTime: (String) -> Unit,
    onPartnerGender: (Int) -> Unit,
    onCalculate: () -> Unit,
    onCalculateGroup: () -> Unit,
    onLoadIcebreakers: () -> Unit,
    onShare: () -> Unit,
    onBack: () -> Unit,
    onUpgrade: () -> Unit,
) {
    // Screen padding comes first, then the side margins, then the scroll. The bottom padding sits
    // inside the scrolled content, so the last card can scroll clear of the edge.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.lg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = SpacingTokens.xl),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.md),
    ) {
        ComposeHelpers.TitleBar("Совместимость", onBack = onBack)
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
            // The chips only report a tab. The highlight moves only once the state's mode changes.
            ComposeHelpers.AppFilterChip("Пара", state.mode == CompatTab.Pair, { onMode(CompatTab.Pair) })
            ComposeHelpers.AppFilterChip("Группа", state.mode == CompatTab.Group, { onMode(CompatTab.Group) })
        }
        // The indicator shows only while no charts are loaded yet. Later loads show on the
        // calculate buttons instead.
        if (state.loading && state.charts.isEmpty()) {
            LoadingIndicator()
        }
        val error = state.error
        if (error != null) {
            ComposeHelpers.StatusLabel(error)
        }
        // Only the selected tab's content is composed.
        when (state.mode) {
            CompatTab.Pair -> PairCompatContent(
                state, onAnalysisMode, onSelectA, onSelectB, onPartnerSource, onProfileSlug,
                onPartnerDate, onPartnerTime, onPartnerGender, onCalculate, onLoadIcebreakers, onShare,
            )
            CompatTab.Group -> GroupCompatContent(state, onGroupAnalysisMode, onToggleGroupId, onCalculateGroup, onUpgrade)
        }
    }
}

/**
 * FlowRow needs ExperimentalLayoutApi. It wraps the three source chips onto a new line when the
 * width runs out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PairCompatContent(
    state: CompatUiState,
    onAnalysisMode: (DateGoal) -> Unit,
    onSelectA: (String) -> Unit,
    onSelectB: (String) -> Unit,
    onPartnerSource: (InviteSource) -> Unit,
    onProfileSlug: (String) -> Unit,
    onPartnerDate: (String) -> Unit,
    onPartnerTime: (String) -> Unit,
    onPartnerGender: (Int) -> Unit,
    onCalculate: () -> Unit,
    onLoadIcebreakers: () -> Unit,
    onShare: () -> Unit,
) {
    // Charts are looked up by id among the loaded charts. A null id, or one not in the list, gives
    // null, and the picker then reads "не выбрана".
    val chartA = state.charts.firstOrNull { it.id == state.aId }
    val chartB = state.charts.firstOrNull { it.id == state.bId }
    // The picker is disabled while loading. ChartPickerField also disables itself when the list is
    // empty.
    ChartPickerField("Ваша карта", chartA, state.charts, !state.loading, onSelectA)
    Text("Партнёр", style = MaterialTheme.typography.titleSmall)
    // The source is derived, not stored: useProfile wins over manualPartner, and with neither set
    // the source is a saved chart. If both flags are true, the tab shows Profile.
    val source = when {
        state.useProfile -> InviteSource.Profile
        state.manualPartner -> InviteSource.Manual
        else -> InviteSource.SavedChart
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
        ComposeHelpers.AppFilterChip("Сохранённая карта", source == InviteSource.SavedChart, { onPartnerSource(InviteSource.SavedChart) })
        ComposeHelpers.AppFilterChip("Дата рождения", source == InviteSource.Manual, { onPartnerSource(InviteSource.Manual) })
        ComposeHelpers.AppFilterChip("Профиль", source == InviteSource.Profile, { onPartnerSource(InviteSource.Profile) })
    }
    when (source) {
        InviteSource.SavedChart ->
            ChartPickerField("Карта партнёра", chartB, state.charts.filter { it.id != state.aId }, !state.loading, onSelectB)
        InviteSource.Profile -> OutlinedTextField(
            value = state.profileSlug,
            onValueChange = onProfileSlug,
            modifier = Modifier.fillMaxWidth(),
            label = LambdaHolder.PRIMARY_LAMBDA as @Composable () -> Unit,
            placeholder = LambdaHolder.SECONDARY_LAMBDA as @Composable () -> Unit,
            singleLine = true,
        )
        InviteSource.Manual -> {
            DateField(state.partnerDate, onPartnerDate, "Дата рождения партнёра", Modifier.fillMaxWidth())
            TimeField(state.partnerTime, onPartnerTime, "Время рождения (если известно)", Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
                // Gender is an Int, 1 for М and 0 for Ж. Any other value, including none chosen
                // yet, selects neither chip.
                ComposeHelpers.AppFilterChip("М", state.partnerGender == 1, { onPartnerGender(1) })
                ComposeHelpers.AppFilterChip("Ж", state.partnerGender == 0, { onPartnerGender(0) })
            }
        }
    }
    Text("Режим", style = MaterialTheme.typography.titleSmall)
    Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
        // There is one chip per DateGoal entry, in declaration order, using the entry's label.
        DateGoal.entries.forEach { goal ->
            ComposeHelpers.AppFilterChip(goal.label, state.analysisMode == goal, { onAnalysisMode(goal) })
        }
    }
    // Full results left today, on plans with a daily limit.
    val usage = state.usage
    val remaining = usage?.fullCompatRemaining
    // The line shows only when usage is known, the plan is not unlimited and a count is present.
    // For example, a remaining count of 2 reads "Сегодня осталось полных разборов: 2".
    if (usage != null && !usage.fullCompatUnlimited && remaining != null) {
        ComposeHelpers.HintText("Сегодня осталось полных разборов: $remaining")
    }
    // The button spinner covers loads once charts exist, which is the case the screen-level
    // indicator leaves out.
    ComposeHelpers.PrimaryButton("Рассчитать", onCalculate, Modifier.fillMaxWidth(), loading = state.loading && state.charts.isNotEmpty())

    // Everything below needs a result. Without one, the pair tab ends here.
    val result = state.result ?: return
    // The value becomes an Int only when it is a JSON primitive holding an integer. A value like
    // 72.5, a string or a missing key gives null, which VerdictCard and scoreToColor then receive.
    val score = (result["score_combined"] as? JsonPrimitive)?.intOrNull
    // Names come from the result first, then the picked chart, then "A" or "B". A manual partner
    // has no chart, so without b_name it shows "B".
    val nameA = CompatScreens.stringOrNull("a_name", result) ?: chartA?.name ?: "A"
    val nameB = CompatScreens.stringOrNull("b_name", result) ?: chartB?.name ?: "B"
    ComposeHelpers.AppCard {
        // VerdictCard returns a card body, which is invoked at once with the AppCard's column
        // scope.
        VerdictCard(
            result,
            state.analysisMode.label,
            nameA,
            nameB,
            score,
            state.analysisMode.key,
            CompatScreens.scoreToColor(score),
            "из 100",
        )(this)
    }
    val summary = state.aiSummary?.displayText()
    // The coming-soon card takes precedence over a real summary. The summary card shows only when
    // aiComingSoon is false and displayText gives a value.
    if (state.aiComingSoon) {
        ComposeHelpers.AppCard { AiSummaryCardContent() }
    } else if (summary != null) {
        AiSummaryCard(summary, state.aiSummary?.headline, true) {}
    }
    // Icebreakers need a partner the backend knows: a saved chart or a profile.
    if (!state.manualPartner) {
        ComposeHelpers.AppCard { IcebreakersContent(state, onLoadIcebreakers) }
    }
    // Only a pair of saved charts can be shared.
    if (!state.manualPartner && !state.useProfile && state.bId != null) {
        ComposeHelpers.AppCard { ShareLinkContent(state, onShare) }
    }
}

/**
 * Five conversation starters for a date with partner B (CardContentLambda's kind 1); Plus, and
 * only while AI is on. A refusal shows under them.
 */
@Composable
private fun ColumnScope.IcebreakersContent(state: CompatUiState, onLoad: () -> Unit) {
    // The body for kind 1 is built and called straight away with the current composer and a zero
    // change flag.
    CardContentLambda(1, state, onLoad)(this, currentComposer, 0)
    val error = state.icebreakersError
    if (error != null) {
        ComposeHelpers.HintText(error)
    }
}

/**
 * The anonymous link to the result: ScreenContent's kind 1 creates and shares it; it can be copied
 * too.
 */
@Composable
private fun ColumnScope.ShareLinkContent(state: CompatUiState, onCreate: () -> Unit) {
    val context = LocalContext.current
    // Kind 1 also takes the context, which it uses to hand the link on.
    ScreenContent(state, onCreate, context, 1)(this, currentComposer, 0)
    val shareUrl = state.shareUrl
    if (shareUrl != null) {
        // The action is remembered on context and URL, so a new ShareAction is built only when
        // either changes.
        ComposeHelpers.SecondaryButton("Копировать", remember(context, shareUrl) { ShareAction(context, shareUrl, 1) }, Modifier.fillMaxWidth())
    }
}

/**
 * The group tab: mode, 2 to 7 saved charts, the result. Group compatibility is a Plus feature.
 */
@Composable
fun GroupCompatContent(
    state: CompatUiState,
    onGroupAnalysisMode: (ChatFilter) -> Unit,
    onToggleGroupId: (String) -> Unit,
    onCalculateGroup: () -> Unit,
    onUpgrade: () -> Unit,
) {
    ComposeHelpers.HintText("Выберите от 2 до 7 карт.")
    // On other plans the notice and upgrade button are added, while the mode chips, the checkboxes
    // and the calculate button still show.
    if (!state.isPlus) {
        ComposeHelpers.BodyText("Групповая совместимость доступна в Plus.")
        ComposeHelpers.SecondaryButton("Подключить Plus", onUpgrade, Modifier.fillMaxWidth())
    }
    Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
        ChatFilter.entries.forEach { mode ->
            ComposeHelpers.AppFilterChip(mode.label, state.groupAnalysisMode == mode, { onGroupAnalysisMode(mode) })
        }
    }
    // Every loaded chart gets a checkbox. The hint above states the 2 to 7 range, and this list
    // draws no cap of its own.
    state.charts.forEach { chart ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A box is checked when its id is in groupIds. A tap only reports the id, and the
            // state decides the toggle.
            Checkbox(checked = chart.id in state.groupIds, onCheckedChange = { onToggleGroupId(chart.id) })
            Text(chartLabel(chart), style = MaterialTheme.typography.bodyMedium)
        }
    }
    ComposeHelpers.PrimaryButton(
        "Рассчитать группу",
        onCalculateGroup,
        Modifier.fillMaxWidth(),
        loading = state.groupLoading,
    )
    // The result card appears only once a group result exists.
    val result = state.groupResult ?: return
    ComposeHelpers.AppCard { GroupResultContent(state.groupAnalysisMode, result) }
}

// The group result is CardContentLambda's kind 2.
@Composable
private fun ColumnScope.GroupResultContent(mode: CompatMode, result: GroupCompatResponse) {
    // Kind 2 draws the group result for the given mode.
    CardContentLambda(2, mode, result)(this, currentComposer, 0)
}

/**
 * A field that shows the chosen chart and opens the list of charts to pick from.
 */
@Composable
fun ChartPickerField(
    label: String,
    selected: ChartListItem?,
    charts: List<ChartListItem>,
    enabled: Boolean,
    onSelect: (String) -> Unit,
) {
    // The open flag belongs to each field instance. The dropdown sets it back to false on dismiss
    // and on a pick.
    var expanded by remember { mutableStateOf(false) }
    Box {
        // The button reads "label: name · birthDate", or "не выбрана" with nothing picked. It
        // stays disabled when there are no charts to pick from.
        ComposeHelpers.SecondaryButton(
            "$label: " + (selected?.let { chartLabel(it) } ?: "не выбрана"),
            { expanded = true },
            Modifier.fillMaxWidth(),
            enabled = enabled && charts.isNotEmpty(),
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // One entry per chart (ScreenContent's kind 2); a pick closes the menu and hands on the id.
            ScreenContent(charts, { expanded = false }, onSelect, 2)(this, currentComposer, 0)
        }
    }
}

/**
 * Joins the name and birth date with a middle dot. Both pickers and the group checkbox list use
 * this text.
 */
private fun chartLabel(chart: ChartListItem): String = "${chart.name} · ${chart.birthDate}"
