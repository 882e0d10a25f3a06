/*
 * Renders one of four home-screen card bodies into the caller's column, picked by kind: 0 is the
 * onboarding checklist, 1 account settings, 2 fortune cycles, and any other value the Ming Gua
 * direction chart. The five untyped constructor values are cast inside the chosen branch to
 * whatever that card needs, so kind and the values must be paired correctly by the caller or a
 * cast throws during composition. Click handlers are small action objects built inside remember,
 * keyed by the values they capture, so recomposition reuses them until those values change. For
 * kind 2 and the chart, data is a display-mode string where "zh" and "mixed" choose Chinese or
 * combined labels and anything else gives Russian.
 */
package app.home.cards

import account.dialog.AccountFieldStyles
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.admin.ui.AppScreens
import app.admin.ui.StemLookup
import app.garrilix.fortuneCycleSection
import app.calc.BaZiTexts
import app.calc.HelpOpener
import app.cards.EventCallback
import app.chart.ui.ContentSetter
import app.chart.ui.FlagSetterAction
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import ru.renvivex.android.data.home.HomeSummary
import ru.renvivex.android.data.profile.AccountInfo

/** Card bodies, chosen by [kind]; the meaning of the other values depends on it. */
class HomeSectionsContent(
    private val data: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val kind: Int,
) {
    /**
     * The suppression covers the unchecked casts of the untyped values to function types and
     * MutableState<Boolean>, whose type arguments cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each branch reads only the values it needs, so unused slots may hold anything for that
        // kind.
        when (kind) {
            // Onboarding checklist
            0 -> {
                // Casting as a statement smart-casts data to HomeSummary for the rest of the
                // branch; any other type throws here before anything is drawn.
                data as HomeSummary
                for (step in data.onboarding.steps) {
                    // remember runs once per loop position, so each step row keeps its own action
                    // object, rebuilt only when that step or one of the four callbacks changes.
                    val onClick = remember(step, primary, secondary, tertiary, quaternary) { DeferredAction(step, primary as () -> Unit, secondary as () -> Unit, tertiary as () -> Unit, quaternary as () -> Unit, 0) }
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Done steps get a muted check mark and struck-through body text, while
                        // open steps get a primary-coloured circle and a larger title style.
                        Text(if (step.done) "✓" else "○", color = if (step.done) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary)
                        Text(
                            step.stepTitle,
                            color = if (step.done) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                            textDecoration = if (step.done) TextDecoration.LineThrough else null,
                            style = if (step.done) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.titleSmall,
                        )
                    }
                }
            }
            // Account settings
            1 -> {
                // A nullable cast is used, so null data is allowed and renders an empty email with
                // no verify button.
                data as AccountInfo?
                Text("Аккаунт", style = MaterialTheme.typography.titleLarge)
                ComposeHelpers.BodyText("Email: ${data?.email ?: ""}")
                // The verify button appears only for a known account whose email is not yet
                // verified; null data shows nothing here.
                if (data != null && !data.emailVerified) {
                    TextButton(onClick = primary as () -> Unit, content = AccountFieldStyles.verifyButtonContent)
                }
                // Only shown while a new address is awaiting confirmation.
                if (data?.pendingEmail != null) ComposeHelpers.BodyText("Ожидает подтверждения: ${data.pendingEmail}")
                // secondary and tertiary must be MutableState<Boolean> values passed to the
                // flag-setting actions, keyed so that a new state object rebuilds the action.
                ComposeHelpers.SettingsItem("Сменить пароль", onClick = remember(secondary) { FlagSetterAction(secondary as MutableState<Boolean>, 23) })
                ComposeHelpers.SettingsItem("Сменить email", onClick = remember(tertiary) { FlagSetterAction(tertiary as MutableState<Boolean>, 24) })
                // quaternary must be a one-argument function; the export item's callback is
                // rebuilt only when quaternary changes.
                ComposeHelpers.SettingsItem("Экспорт данных", onClick = remember(quaternary) { EventCallback(quaternary as Function1<*, *>, 14) })
            }
            // Fortune cycles
            2 -> {
                data as String
                // "zh" and "mixed" each get their own heading; any other value, including an
                // unknown code, falls back to the Russian title.
                val title = when (data) { "zh" -> "大运 / 流年 / 流月"; "mixed" -> "大运 · Удача / 流年 / 流月"; else -> "Большая удача / годы / месяцы" }
                AppScreens.TextWithAction(title, onClick = remember(primary, secondary) { ContentSetter(primary as MutableState<Boolean>, secondary as MutableState<Boolean>, 7) })
                // tertiary must be a JsonObject and quaternary a String, and the same mode string
                // is passed on so the section matches this heading.
                fortuneCycleSection(dm = tertiary as JsonObject, pillar = quaternary as String, sys = data)
            }
            // Gua / direction chart
            else -> {
                data as String
                val title = when (data) { "zh" -> "风水 · 命卦"; "mixed" -> "風水 · Мин Гуа"; else -> "Мин Гуа и направления" }
                Text(title, style = MaterialTheme.typography.titleLarge)
                // primary is the chart JSON object, and every label below is read from it by key.
                val sg = primary as JsonObject
                // In "mixed" mode the Chinese and Russian names are joined with a space, so names
                // A and B display as "A B".
                val gname = when (data) { "zh" -> StemLookup.optString("ming_gua_zh", sg); "mixed" -> listOf(StemLookup.optString("ming_gua_zh", sg), StemLookup.optString("ming_gua_name", sg)).joinToString(" "); else -> StemLookup.optString("ming_gua_name", sg) }
                // Only "zh" falls back from the Chinese element key to the plain key; "mixed" and
                // every other mode read the Russian key, with no fallback.
                val gelem = when (data) { "zh" -> StemLookup.optString("ming_gua_element_zh", sg) ?: StemLookup.optString("ming_gua_element", sg); else -> StemLookup.optString("ming_gua_element_ru", sg) }
                val gdir = when (data) { "zh" -> StemLookup.optString("ming_gua_dir_zh", sg) ?: StemLookup.optString("ming_gua_dir", sg); else -> StemLookup.optString("ming_gua_dir_ru", sg) }
                ComposeHelpers.BodyText("Мин Гуа — личная гексаграмма по году рождения. Благоприятные стороны помогают росту и поддержке; неблагоприятные — зоны осторожности.")
                // A missing ming_gua value shows "—" and a missing element leaves an empty tail,
                // so with ming_gua 3 and no element the line reads "Мин Гуа: 3 · ".
                Text("Мин Гуа: ${sg["ming_gua"]?.jsonPrimitive?.content ?: "—"} · ${gelem ?: ""}", style = MaterialTheme.typography.bodyMedium)
                if (gname != null) { Text(gname, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                if (gdir != null && gdir.isNotBlank()) { Text(gdir, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                // Only the first four favorable entries are shown, and nothing is drawn when the
                // key is absent; any value that is not a JSON array makes jsonArray throw.
                sg["favorable"]?.jsonArray?.take(4)?.forEach { fr ->
                    val nr = if (data == "zh") StemLookup.stringField(fr, "name_zh") ?: StemLookup.stringField(fr, "name_ru") else StemLookup.stringField(fr, "name_ru")
                    val dr = if (data == "zh") StemLookup.stringField(fr, "dir_zh") ?: StemLookup.stringField(fr, "dir") else StemLookup.stringField(fr, "dir_ru")
                    Text("${nr ?: "—"}: ${dr ?: "—"}", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
                    // Explanatory hints appear only in non-Chinese modes; the true flag marks the
                    // direction as favorable, and the unfavorable loop passes false.
                    if (data != "zh") { ComposeHelpers.BodyText(BaZiTexts.directionHint(nr, true)) }
                }
                sg["unfavorable"]?.jsonArray?.take(4)?.forEach { unr ->
                    val nr = if (data == "zh") StemLookup.stringField(unr, "name_zh") ?: StemLookup.stringField(unr, "name_ru") else StemLookup.stringField(unr, "name_ru")
                    val dr = if (data == "zh") StemLookup.stringField(unr, "dir_zh") ?: StemLookup.stringField(unr, "dir") else StemLookup.stringField(unr, "dir_ru")
                    Text("${nr ?: "—"}: ${dr ?: "—"}", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    if (data != "zh") { ComposeHelpers.BodyText(BaZiTexts.directionHint(nr, false)) }
                }
                (secondary as JsonArray).takeIf { it.isNotEmpty() }?.let { aspl ->
                    Text(if (data == "zh") "宫位" else "Дополнительные аспекты карты", modifier = Modifier, style = MaterialTheme.typography.titleSmall)
                    // secondary must be a JsonArray, and the header plus cards appear only when it
                    // is non-empty; remember runs once per aspect position, so each card keeps its
                    // own help opener built from tertiary and quaternary.
                    aspl.forEach { aspect -> AppScreens.PillarCard(aspect, data, remember(tertiary, quaternary) { HelpOpener(tertiary as MutableState<Boolean>, quaternary as MutableState<Boolean>, 3) }) }
                }
            }
        }
    }
}
