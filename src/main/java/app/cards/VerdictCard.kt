/*
 * Renders a verdict block from a JSON object plus a precomputed score, score color and
 * description. It emits Compose text in a fixed order: an optional incomplete-data disclaimer, the
 * header, a label and score row, the score meter, the summary, a disclaimer chosen by kind, and
 * then the analysis paragraphs. Text fields are looked up by key through
 * CompatScreens.stringOrNull, with Russian fallbacks for the disclaimer and the label.
 */
package app.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compat.CompatScreens
import app.theme.elements.SpacingTokens
import androidx.compose.material3.Text as AppText
import app.ui.components.LocalTextStyles
import app.ui.components.LocalThemeColors as LocalThemeColors2
import app.ui.compose.ComposeHelpers.HintText as Disclaimer
import app.ui.compose.ComposeHelpers.ScoreMeter as ScoreIndicator
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Итоговый вердикт + блоки для business и friendship. */
class VerdictCard(
    private val data: JsonObject,
    private val subtitle: String?,
    private val firstName: String,
    private val secondName: String,
    private val score: Int?,
    private val kind: String,
    private val scoreColor: Color,
    private val description: String,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        run {
            // Строгое чтение булева значения, иначе — по текстовому виду элемента
            val incomplete = data["incomplete_data"]?.let {
                // A JSON boolean or the string "true" or "false" parses here. Any other content
                // yields null, and a non-primitive element throws inside runCatching, so both
                // cases fall through to the raw-text check. A missing key gives false, and a
                // number such as 1 prints as "1", so it also gives false.
                runCatching { it.jsonPrimitive.content.toBooleanStrictOrNull() }.getOrNull()
            } ?: data["incomplete_data"]?.toString()?.startsWith("true") ?: false
            if (incomplete) Disclaimer(CompatScreens.stringOrNull("disclaimer_ru", data) ?: "Расчёт на неполных данных. Вердикт ориентировочный.")
            // With subtitle "X" and names A and B, this reads "Вердикт · X · A × B"; a null
            // subtitle drops the middle part.
            val headerTitle = "Вердикт" + (subtitle?.let { " · $it" } ?: "") + " · $firstName × $secondName"
            AppText(headerTitle, color = LocalThemeColors2.current.secondaryText, style = LocalTextStyles.current.title)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Bottom) {
                AppText(CompatScreens.stringOrNull("label_ru", data) ?: "Разбор выполнен", Modifier.weight(1f), style = LocalTextStyles.current.label)
                // The number and description column appears only when score is non-null, but the
                // meter below always receives score, including null.
                score?.let {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                        AppText("$it", color = scoreColor, style = LocalTextStyles.current.score)
                        AppText(description, color = LocalThemeColors2.current.secondaryText, style = LocalTextStyles.current.caption)
                    }
                }
            }
            ScoreIndicator(score)
            CompatScreens.stringOrNull("summary_ru", data)?.let { AppText(it, style = LocalTextStyles.current.body) }
            when (kind) {
                "business" -> Disclaimer("Деловой разбор — не замена проверки контрагента и договора.")
                "friendship" -> Disclaimer("Дружеский разбор — без супружеского угла.")
            }
            val analysis = CompatScreens.stringOrNull("analysis_ru", data)?.trim().orEmpty()
            val summary = CompatScreens.stringOrNull("summary_ru", data)?.trim().orEmpty()
            // Analysis is skipped when it is blank or equal to the trimmed summary already shown
            // above, so the same text is not rendered twice.
            if (!analysis.isEmpty() && analysis != summary) {
                // Two or more consecutive newlines start a new paragraph: "a\n\nb\n\n\nc" gives a,
                // b and c, while a single newline stays inside its paragraph.
                analysis.split("\n\n+".toRegex()).forEach { para ->
                    AppText(para, Modifier.padding(top = SpacingTokens.paragraph), style = LocalTextStyles.current.body)
                }
            }
        }
    }
}
