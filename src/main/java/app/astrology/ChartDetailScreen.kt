/*
 * Builds the chart screen from ChartDetailUiState. Without a chart it shows loading or an error;
 * with one it reads each section out of the chart JSON through ChartJson, falling back between the
 * root and "analysis" where a value may sit in either. Two remembered states, a help title and a
 * help body, are shared by every section that can open an explanation, and the dialog at the end
 * appears only when both hold strings. The reading block is a separate composable driven by
 * ReadingUiState, and copying reports its outcome through onCopied.
 */
package app.astrology

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.bazi.ui.pillarChartSection
import app.calc.BaZiTexts
import app.calc.ChartJson
import app.calc.ElementChart
import app.calc.ElementEntry
import app.calc.StarList
import app.cards.CardContentLambda
import app.cards.StormCard
import app.chart.ui.ContentSetter
import app.garrilix.fortuneCycleSection
import app.model.StarCollection
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.ButtonRow
import app.ui.compose.ComposeHelpers.HintText
import app.ui.compose.ComposeHelpers.ParagraphList
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.SecondaryButton
import app.ui.widgets.TextButtonItem.Header
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.floatOrNull
import kotlin.math.roundToInt

/**
 * A saved chart, computed again with today as the transit: the pillar tables, the five-element
 * balance, the symbolic stars, the luck cycles and the reading; the chart can be copied as text.
 * Section titles and table cells open short explanations.
 */
@Composable
fun ChartDetailScreen(
    state: ChartDetailUiState,
    readingState: ReadingUiState,
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onRequestReading: () -> Unit,
    onRefreshReading: () -> Unit,
    onCompat: () -> Unit,
    onCopied: (Boolean) -> Unit,
    onPlus: () -> Unit,
) {
    // Typed Any? so the sections can write into them; both start null, which keeps the dialog
    // closed.
    val helpTitle: MutableState<Any?> = remember { mutableStateOf(null) }
    val helpBody: MutableState<Any?> = remember { mutableStateOf(null) }
    val birth = state.birth
    // For date 1990-05-01, time 08:30 and a blank place this gives "1990-05-01 08:30"; it is null
    // when there is no birth data.
    val subtitle = birth?.let { listOf("${it.date} ${it.time}", it.place).filter { part -> part.isNotBlank() }.joinToString(" · ") }
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.screenPadding)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.screenPadding, bottom = SpacingTokens.bottomPadding),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.sectionGap),
    ) {
        TitleBar(state.name.ifBlank { "Карта" }, subtitle, onBack)
        val chart = state.chart
        if (chart == null) {
            // While loading without a chart, the spinner wins over any error; the error text has
            // its own fallback.
            if (state.loading) {
                LoadingIndicator()
            } else {
                ErrorState(state.error ?: "Не удалось рассчитать карту", onRetry)
            }
        } else {
            val json = chart
            val lang = state.chartLang
            // Setting both states opens the help dialog below; this callback is handed to
            // StarList.
            val onTip: (String, String) -> Unit = { title, body ->
                helpTitle.value = title
                helpBody.value = body
            }
            // The day master and the element balance are StormCard's kinds 3 and 2; both open
            // their explanations in this screen's help dialog.
            val day = ChartJson.rootString("day_master", json) ?: ""
            // When analysis is missing, each value read from it comes only from the root.
            val analysis = ChartJson.rootObject("analysis", json)
            val dayMasterElement = ChartJson.rootString("day_master_element", json)
                ?: analysis?.let { ChartJson.childString("day_master_element", it) }
            val dayMasterElementRu = ChartJson.rootString("day_master_element_ru", json)
                ?: analysis?.let { ChartJson.childString("day_master_element_ru", it) }
            // Unlike the element lookups above, strength prefers the analysis object and falls
            // back to the root.
            val strength = analysis?.let { ChartJson.childString("day_master_strength_ru", it) }
                ?: ChartJson.rootString("day_master_strength_ru", json)
            val element = BaZiTexts.resolveElement(dayMasterElement, dayMasterElementRu, day)
            // The returned content is invoked in place with this Column's scope and the current
            // composer.
            StormCard(helpTitle, helpBody, day, element, day, strength)(this, currentComposer, 0)
            pillarChartSection(json, ChartJson.rootObject("transit", json), lang)

            // The balance card is drawn only when analysis holds element_shares.
            val shares = analysis?.let { ChartJson.childObject("element_shares", it) }
            if (shares != null) {
                // Entries follow the order of ElementChart.elements: a share of 23.6 becomes 24, a
                // missing or non-numeric share becomes 0, and a key without a display name shows
                // the key itself.
                val balance = ElementChart.elements.map { key ->
                    ElementEntry(key, ElementChart.displayNames[key] ?: key, ((shares[key] as? JsonPrimitive)?.floatOrNull ?: 0f).roundToInt())
                }
                StormCard(lang, helpTitle, helpBody, balance, dayMasterElement ?: "", analysis)(this, currentComposer, 0)
            }

            // This header is drawn whatever the star list holds.
            Header("Символические звёзды", ContentSetter(helpTitle, helpBody, 12))
            // Entries that are not JSON objects are dropped.
            val stars = ChartJson.rootArray("symbolic_stars", json).mapNotNull { ChartJson.asObject(it) }
            StarList(StarCollection(stars), onTip, lang)

            // luck_cycles is preferred over luck; with neither, the whole section and its header
            // are left out.
            val luck = ChartJson.rootObject("luck_cycles", json) ?: ChartJson.rootObject("luck", json)
            if (luck != null) {
                Header("Большая удача", ContentSetter(helpTitle, helpBody, 7))
                fortuneCycleSection(luck, null, lang)
            }

            ReadingSection(readingState, onRequestReading, onRefreshReading, onPlus)

            // The clipboard is taken during composition because a CompositionLocal cannot be read
            // inside the click lambda.
            val clipboard = LocalClipboardManager.current
            ButtonRow {
                SecondaryButton("Скопировать текстом", {
                    // The copied text is the name, the subtitle, an empty line, then the
                    // formatter's lines; a blank name or a null subtitle is skipped.
                    val lines = listOfNotNull(state.name.ifBlank { null }, subtitle) + "" + ChartFormatter.buildChartLines(json)
                    // Any exception from setText is caught and reported to onCopied as false.
                    val copied = runCatching { clipboard.setText(AnnotatedString(lines.joinToString("\n"))) }.isSuccess
                    onCopied(copied)
                })
                SecondaryButton("Совместимость", onCompat)
            }
            state.copyStatus?.let { HintText(it) }
            // An error is also shown under a computed chart, not only in place of one.
            if (state.error != null) {
                Text(state.error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    val title = helpTitle.value as? String
    val body = helpBody.value as? String
    if (title != null && body != null) {
        // Dismissing and confirming each get their own ContentSetter over the same two states.
        AlertDialog(
            onDismissRequest = ContentSetter(helpTitle, helpBody, 4),
            confirmButton = { TextButton(onClick = ContentSetter(helpTitle, helpBody, 5)) { Text("Понятно") } },
            title = { Text(title) },
            text = { Text(body) },
        )
    }
}

/**
 * The chart's reading: the text when there is one, the plan's refusal when the plan does not
 * allow it (CardContentLambda's kind 4, whose "Подключить Plus" runs [onPlus]), and the button
 * that asks for it (or for a new one).
 */
@Composable
private fun ReadingSection(state: ReadingUiState, onRequest: () -> Unit, onRefresh: () -> Unit, onPlus: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
        Text("Разбор карты", style = MaterialTheme.typography.titleMedium)
        val reading = state.reading
        val access = reading?.access
        // The first non-null text wins even when it is blank, so an empty aiText hides the
        // paragraph even if text holds something.
        val text = reading?.aiText ?: reading?.text ?: reading?.templateText
        if (!text.isNullOrBlank()) {
            ParagraphList(text)
        }
        // plusOnly needs an access block that both refuses and asks for Plus.
        val plusOnly = access != null && !access.allowed && access.requiresPlus
        // The Plus notice shows the message itself.
        if (!plusOnly) reading?.message?.takeIf { it.isNotBlank() }?.let { HintText(it) }
        when {
            // Loading is checked first, so the spinner replaces the Plus notice and both buttons.
            state.loading -> LoadingIndicator()
            plusOnly -> CardContentLambda(4, reading, onPlus)(this, currentComposer, 0)
            // A refusal that does not ask for Plus shows no button at all.
            access != null && !access.allowed -> Unit
            // A null reading falls through to the request button.
            reading?.exists == true -> SecondaryButton("Обновить разбор", onRefresh)
            else -> PrimaryButton("Получить разбор", onRequest)
        }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    }
}
