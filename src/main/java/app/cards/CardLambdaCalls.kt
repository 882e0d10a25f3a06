package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.calc.ElementChart
import app.calc.ElementEntry
import app.compat.CompatScreens
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.floatOrNull
import ru.renvivex.android.data.home.ChartListItem

// The pieces the restart lambdas of this package (ActionLambda, SettingsLambda, DelegatingLambda,
// ArgLambda, ChartLambda, LambdaHolder) call, in the shape they call them. Their JVM names are not
// mangled, so the Java lambdas call them as CardLambdaCallsKt.<name>, with the receiver first.

/**
 * One titled detail card of the compatibility result (ActionLambda is its restart lambda): the
 * title, then the part's "detail_ru" text when it has one.
 */
@Composable
internal fun CompatScreens.DetailSection(title: String, data: JsonObject) {
    Text(title, style = MaterialTheme.typography.titleMedium)
    val detail = stringOrNull("detail_ru", data)
    if (detail != null) {
        ComposeHelpers.BodyText(detail)
    }
}

/**
 * One party's column of the element volume card (SettingsLambda is its restart lambda): the title
 * (the party), then each element with its share for that party, "share_a" for the first party
 * ([first]) and "share_b" for the second; an entry without an element or that share is skipped.
 */
@Composable
internal fun CompatScreens.ElementFlowSection(title: String, elements: JsonArray, first: Boolean, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(SpacingTokens.xs)) {
        Text(title, style = MaterialTheme.typography.titleSmall)
        for (item in elements) {
            val entry = item as? JsonObject ?: continue
            val label = stringOrNull("element_ru", entry) ?: stringOrNull("element", entry) ?: continue
            val share = (entry[if (first) "share_a" else "share_b"] as? JsonPrimitive)?.floatOrNull ?: continue
            ComposeHelpers.BodyText("$label: $share")
        }
    }
}

/**
 * A titled part of the compatibility result (DelegatingLambda's kind 0 is its restart lambda):
 * nothing while [data], the part of the result it stands for, is empty; else [title], then
 * [content] while [expanded]. The content is the caller's composable lambda, whose result is
 * not used.
 */
@Composable
internal fun CompatScreens.AnalysisContent(
    data: Map<String, JsonElement>,
    title: String,
    expanded: Boolean = true,
    content: @Composable ColumnScope.() -> Any?,
) {
    if (data.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        if (expanded) {
            content()
        }
    }
}

/**
 * A label with its score at the end, in the score's colour; a dash while there is no score
 * (ArgLambda's kind 0 is its restart lambda).
 */
@Composable
internal fun CompatScreens.ScoreRow(label: String, score: Int?, modifier: Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        Text(score?.toString() ?: "—", color = scoreToColor(score), style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * A small tag with the text and its caption (ArgLambda's kind 5 is its restart lambda).
 */
@Composable
internal fun SignCompatibilityBadge(text: String, modifier: Modifier, caption: String) {
    ComposeHelpers.TextChip("$text · $caption", modifier)
}

/**
 * The kit's text button as a row's item (ArgLambda's kind 4 is its restart lambda, there as
 * TextButtonItem; named apart here so it does not compete with the other TextButtonItem names this
 * package's files import).
 */
@Composable
internal fun RowScope.RowTextButtonItem(text: String, onClick: () -> Unit) {
    ComposeHelpers.TextButtonItem(text, onClick)
}

/**
 * The element bars under an optional title (DelegatingLambda's kind 2 is its restart lambda).
 */
@Composable
internal fun ElementChart.ElementBars(
    entries: List<ElementEntry>,
    title: String? = null,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(SpacingTokens.xs)) {
        if (title != null) {
            Text(title, style = MaterialTheme.typography.titleSmall)
        }
        ElementBars(entries, Modifier, compact, currentComposer, 0, 0)
    }
}

/**
 * The chart picker in the shape ChartLambda's kind 0 calls it, with the open and dismiss callbacks
 * of a picker whose menu state lives with its caller; this package's picker keeps that state
 * itself, so they are not called.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ChartPickerField(
    label: String,
    selected: ChartListItem?,
    charts: List<ChartListItem>,
    enabled: Boolean,
    onOpen: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    ChartPickerField(label, selected, charts, enabled, onSelect)
}

/**
 * The AI notice card body as a value (LambdaHolder's third lambda).
 */
internal val AiSummaryCardBody: @Composable ColumnScope.() -> Unit = { AiSummaryCardContent() }
