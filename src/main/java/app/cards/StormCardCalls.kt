package app.cards

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calc.BaZiTexts
import app.calc.ChartJson
import app.calc.ElementChart
import app.calc.ElementEntry
import app.calc.RadarChart
import app.compat.CompatScreens
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.ui.widgets.TextButtonItem
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlin.math.roundToInt

// The pieces StormCard's bodies call, in the shape they call them: the composer, changed and
// defaults arguments of those calls are the decompiled bodies' own bookkeeping and are not read.

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.BodyText(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    BodyText(text, modifier ?: Modifier)

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun TextButtonItem.Header(title: String, onHelp: () -> Unit, composer: Composer, changed: Int) = Header(title, onHelp)

/** The text under [key], or null when it is missing, JSON null or not a primitive. */
internal fun CompatScreens.optString(key: String, data: JsonObject): String? = ChartJson.childString(key, data)

/** The number under [key], or null when it is missing or not a number. */
internal fun CompatScreens.optFloat(key: String, data: JsonObject): Float? = ChartJson.childDouble(key, data)?.toFloat()

/** The array under [key], or null when it is missing or not an array. */
internal fun CompatScreens.optArray(key: String, data: JsonObject): JsonArray? = data[key] as? JsonArray

/** The stem's Russian name ("Цзи" for 己); empty for anything that is no stem. */
internal fun BaZiTexts.labelOf(stem: String): String = stemName(stem)

/**
 * One person's column of the element volume card, under the name StormCard gives it: the card
 * drawn by SettingsLambda's [ElementFlowSection].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun CompatScreens.ElementColumn(title: String, persons: JsonArray, first: Boolean, modifier: Modifier, composer: Composer, changed: Int) =
    ElementFlowSection(title, persons, first, modifier)

/**
 * An element entry from an amount that need not be whole (a volume such as 1.5). [ElementEntry]
 * holds whole numbers, so the amount is kept in hundredths; [SharesChart] shows each entry as its
 * part of all entries' sum, for which only the ratios count. [hint] has no place on the bars.
 */
@Suppress("UNUSED_PARAMETER")
internal fun ElementEntry(key: String, label: String, value: Float, hint: String): ElementEntry =
    ElementEntry(key, label, (value * 100).roundToInt())

/**
 * The entries of an element array: each object's "element", labelled by "element_ru" (else the
 * element), with its amount from "quantity", else "share", else "pct". An object without an element
 * or an amount is left out.
 */
internal fun ElementChart.entriesOf(array: JsonArray): List<ElementEntry> = array.mapNotNull { item ->
    val entry = item as? JsonObject
    val key = entry?.let { ChartJson.childString("element", it) }
    val amount = entry?.let {
        ChartJson.childDouble("quantity", it) ?: ChartJson.childDouble("share", it) ?: ChartJson.childDouble("pct", it)
    }
    if (key == null || amount == null) {
        null
    } else {
        ElementEntry(key, ChartJson.childString("element_ru", entry) ?: key, amount.toFloat(), "")
    }
}

/**
 * The entries as bars of their shares: each entry's part of all entries' sum, in percent (all 0
 * when the sum is 0). [third] is an argument the card leaves at its default.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ElementChart.SharesChart(
    entries: List<*>,
    modifier: Modifier?,
    third: Any?,
    compact: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val bars = entries.filterIsInstance<ElementEntry>()
    val total = bars.sumOf { it.value }
    val shares = bars.map { it.copy(value = if (total > 0) (it.value * 100f / total).roundToInt() else 0) }
    ElementBars(shares, modifier ?: Modifier, compact, composer, changed, defaults)
}

/**
 * The five elements' balance as a radar (as on the chart screen): each element's value from the
 * entry with its key (0 without one), with [selected] (the day master's element) marked.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ElementChart.BalanceChart(items: List<*>, selected: String, modifier: Modifier?, composer: Composer, changed: Int) {
    val entries = items.filterIsInstance<ElementEntry>()
    val values = LinkedHashMap<String, Float>()
    elements.forEach { key -> values[key] = (entries.firstOrNull { it.key == key }?.value ?: 0).toFloat() }
    val colors = MaterialTheme.colorScheme
    Canvas(
        (modifier ?: Modifier).fillMaxWidth().height(260.dp),
        onDraw = RadarChart(
            elements,
            colors.primary,
            colors.outline,
            values,
            values.values.maxOrNull()?.takeIf { it > 0f } ?: 1f,
            selected.ifBlank { null },
            colors.surface,
            colors.onSurfaceVariant,
        ),
    )
}
