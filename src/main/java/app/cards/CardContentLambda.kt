/*
 * Draws the contents of several cards, menus and one animated section, with caseIndex choosing
 * which of the bodies in content runs. payload and extra supply that body's data and callbacks.
 * invoke casts the stored body to ComposableLambda and passes on the scope, the Composer and the
 * change flags. body calls content with currentComposer, so the chosen body draws into the
 * caller's composition. Each branch casts payload and extra to the types it needs, so the
 * caseIndex given at construction must match them or the cast throws ClassCastException.
 */
package app.cards

import account.dialog.SettingsUiState
import admin.ui.CompatMode
import admin.ui.elementOptions
import admin.ui.PeopleUiState
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.CardContentLambda2
import app.admin.ui.AdminViewModel
import app.admin.ui.modeLabel
import app.bazi.text.BlogLink
import app.calc.ElementChart
import app.calc.ElementEntry
import app.charts.ChartMenuTexts
import app.compat.CompatScreens
import app.chart.ui.ActionRunner
import app.chart.ui.ChartItemTitle
import app.chart.ui.ItemClickAction
import app.home.cards.IconLibrary
import app.settings.ThemeMode
import app.theme.elements.SpacingTokens
import app.ui.components.AppIconButton
import app.ui.components.AppText
import app.ui.components.DropdownAnchor
import app.ui.components.LocalTextStyles
import app.ui.components.LocalThemeColors
import app.ui.compose.ComposeHelpers
import kotlin.jvm.functions.Function3
import ru.renvivex.android.data.admin.AdminOverrideRow
import ru.renvivex.android.data.calc.InsightsResponse
import ru.renvivex.android.data.compat.GroupCompatResponse
import ru.renvivex.android.data.home.ChartListItem
import ru.renvivex.android.data.home.ElementHint

// Bodies of card, menu and animated-section lambdas; caseIndex selects which one runs.
internal class CardContentLambda(private val caseIndex: Int, private val payload: Any?, private val extra: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Callers reach the body through the Function3 interface. p1 is the layout scope for the
     * branch, p2 must be a Composer, and p3 must be a Number holding the change flags, which is
     * read with toInt before being handed on.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = (body as ComposableLambda).invoke(p1, p2 as Composer, (p3 as Number).toInt())

    // The bodies below call composables, so they run as a composable lambda on the caller's Composer.
    private val body: @Composable (Any?) -> Unit = { scope -> content(scope, currentComposer, 0) }

    /**
     * The opt-in for ExperimentalLayoutApi goes with branch 5, whose scope is a FlowRowScope.
     * Every branch ends at the shared return, so content yields Unit whatever caseIndex holds.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun content(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Branches and their expected arguments: 0 takes a String title and an Int? score; 1 takes
        // CompatUiState and a () -> Unit; 2 takes CompatMode and GroupCompatResponse; 3 takes
        // ElementHint and a () -> Unit; 4 takes InsightsResponse? and a () -> Unit; 5 takes
        // PeopleUiState and a (String) -> Unit; 6 takes BlogLink and a (String) -> Unit; 7 takes
        // SettingsUiState and a (ThemeMode) -> Unit; 8 takes a (ChartListItem?) -> Unit and a
        // List<ChartListItem>; any other index takes AdminOverrideRow and AdminViewModel.
        when (caseIndex) {
            0 -> {
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    // The body is skipped only when the flags masked with 0x11 equal 16 and the
                    // composer reports skipping. In that case skipToGroupEnd keeps what was drawn
                    // before, and the labelled return leaves only the run block. Every branch
                    // except 6 repeats this check.
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    // The title uses the muted colour from the current theme. The score in extra
                    // is read as Int? again in each of the next two calls.
                    AppText(text = payload as String, color = LocalThemeColors.current.muted, style = LocalTextStyles.current.titleStyle, composer = `$composer`, changed = 0)
                    // A null score is shown as a dash. The same null is passed to scoreToColor and
                    // to ScoreBadge, so both must accept a missing score.
                    AppText(text = (extra as Int?)?.toString() ?: "—", color = CompatScreens.scoreToColor(extra as Int?), style = LocalTextStyles.current.valueStyle, composer = `$composer`, changed = 0)
                    ComposeHelpers.ScoreBadge(score = extra as Int?, modifier = Modifier, composer = `$composer`, changed = 0, changed1 = 6)
                }
            }
            1 -> {
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    // The header is drawn in every state, before the state is checked.
                    AppText(text = "Вопросы к свиданию", style = LocalTextStyles.current.headerStyle, composer = `$composer`, changed = 6)
                    val st = payload as CompatUiState
                    when {
                        // aiComingSoon wins over everything else. Only the notice is shown, with
                        // no generate button and no list, even if icebreakers is already filled.
                        st.aiComingSoon -> {
                            // Each branch sits in its own replaceable group with a distinct key,
                            // so switching between branches does not reuse another branch's
                            // composition slots.
                            `$composer`.startReplaceableGroup(-528533458)
                            ComposeHelpers.BodyText(text = "Функционал ИИ от GigaChat скоро будет доступен. Остальной функционал уже открыт согласно выбранному тарифу.", composer = `$composer`, changed = 6, changed1 = 2)
                            `$composer`.endReplaceableGroup()
                        }
                        else -> {
                            `$composer`.startReplaceableGroup(-528392377)
                            ComposeHelpers.BodyText(text = "5 мягких стартеров разговора по энергии пары (Plus).", composer = `$composer`, changed = 6, changed1 = 2)
                            when {
                                // An empty list shows the generate button instead of the
                                // questions. In this branch extra must be a () -> Unit.
                                st.icebreakers.isEmpty() -> {
                                    `$composer`.startReplaceableGroup(-528258984)
                                    val genBusy = st.icebreakersLoading
                                    val genLabel = when {
                                        genBusy -> "Генерируем…"
                                        else -> "Получить вопросы"
                                    }
                                    // The button is disabled while loading or whenever aiActive is
                                    // false. While icebreakersLoading is true the label switches
                                    // to the busy text and the button stays disabled, whatever
                                    // aiActive holds.
                                    ComposeHelpers.StatusText(text = genLabel, onClick = extra as () -> Unit, modifier = Modifier.fillMaxWidth(), enabled = !genBusy && st.aiActive, composer = `$composer`, changed = 384, changed1 = 0)
                                    `$composer`.endReplaceableGroup()
                                }
                                else -> {
                                    `$composer`.startReplaceableGroup(-527838562)
                                    // Numbering starts at 1. For icebreakers of ["a", "b"] the
                                    // lines read "1. a" and "2. b".
                                    var idx = 0
                                    for (item in st.icebreakers) {
                                        val seq = idx + 1
                                        val text = "$seq. $item"
                                        AppText(text = text, style = LocalTextStyles.current.bodyStyle, composer = `$composer`, changed = 0)
                                        idx = seq
                                    }
                                    `$composer`.endReplaceableGroup()
                                }
                            }
                            `$composer`.endReplaceableGroup()
                        }
                    }
                }
            }
            2 -> {
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    // The mode label follows a fixed prefix. extra is read next as the group
                    // result.
                    ComposeHelpers.BodyText(text = "Режим: " + (payload as CompatMode).label, composer = `$composer`, changed = 0, changed1 = 2)
                    val resGrp = extra as GroupCompatResponse
                    AppText(text = resGrp.groupScore.toString(), style = LocalTextStyles.current.captionStyle, composer = `$composer`, changed = 0)
                    ComposeHelpers.BodyText(text = resGrp.groupVerdictRu, composer = `$composer`, changed = 0, changed1 = 2)
                    `$composer`.startReplaceableGroup(947974556)
                    // The note appears only when there is exactly one pair, that is, when two
                    // people are compared.
                    if (resGrp.pairs.size == 1) {
                        ComposeHelpers.BodyText(text = "Для двоих это тот же парный балл в выбранном режиме.", composer = `$composer`, changed = 6, changed1 = 2)
                    }
                    `$composer`.endReplaceableGroup()
                    `$composer`.startReplaceableGroup(947979016)
                    // The element balance block, with its chart, caption and per-person lines, is
                    // drawn only when the percent map has entries.
                    if (resGrp.groupElementsPct.isNotEmpty()) {
                        AppText(text = "Баланс стихий группы", style = LocalTextStyles.current.subheaderStyle, composer = `$composer`, changed = 6)
                        // elementOptions holds key-to-label pairs. toMap turns them into a lookup
                        // from element key to display label.
                        val ruByKey = elementOptions.toMap()
                        // The chart always lists these five keys in this order. A key with no
                        // label falls back to the key itself, and a key missing from
                        // groupElementsPct counts as 0. For example, {fire=40, water=60} gives
                        // wood 0, fire 40, earth 0, metal 0, water 60.
                        val ordered = listOf("wood", "fire", "earth", "metal", "water").map { key ->
                            ElementEntry(key, ruByKey[key] ?: key, resGrp.groupElementsPct[key] ?: 0)
                        }
                        ElementChart.ElementBars(entries = ordered, modifier = Modifier, compact = true, composer = `$composer`, changed = 3120, changed1 = 4)
                        ComposeHelpers.BodyText(text = "Сумма долей У-Син всех выбранных карт", composer = `$composer`, changed = 6, changed1 = 2)
                        // Each person's dominant element is shown by its label. If the element
                        // string matches no entry in elementOptions, the raw string is printed.
                        for (d in resGrp.dominantByPerson) {
                            val lab = elementOptions.find { it.first == d.element }?.second ?: d.element
                            ComposeHelpers.BodyText(text = "${d.name}: $lab", composer = `$composer`, changed = 0, changed1 = 2)
                        }
                    }
                    `$composer`.endReplaceableGroup()
                    AppText(text = "Пары", style = LocalTextStyles.current.subheaderStyle, composer = `$composer`, changed = 6)
                    // Each pair gets its own padded Column showing both names, then the score and
                    // verdict. A blank verdict is shown as a dash.
                    for (p in resGrp.pairs) {
                        Column(modifier = Modifier.padding(vertical = SpacingTokens.extraSmall), composer = `$composer`, changed = 0) { _ ->
                            AppText(text = "${p.aName} × ${p.bName}", style = LocalTextStyles.current.bodyStyle, composer = `$composer`, changed = 0)
                            AppText(text = "${p.score} · ${p.verdictRu.ifBlank { "—" }}", color = LocalThemeColors.current.muted, style = LocalTextStyles.current.labelStyle, composer = `$composer`, changed = 0)
                        }
                    }
                }
            }
            3 -> {
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    val eh = payload as ElementHint
                    AppText(text = "Ваш элемент — ${eh.dayMasterElementRu}", style = LocalTextStyles.current.subheaderStyle, composer = `$composer`, changed = 0)
                    ComposeHelpers.BodyText(text = "Ваш основной элемент — опора на годы, не совет «на сегодня».", composer = `$composer`, changed = 6, changed1 = 2)
                    // Useful elements are joined with ", " into one sentence. When the list is
                    // empty, a prompt to save the main chart and open the people section is shown
                    // instead.
                    val usefulLine = if (eh.usefulElementsRu.isNotEmpty()) {
                        "Ищите людей с элементами ${eh.usefulElementsRu.joinToString(", ")} — они часто дополняют вашу карту."
                    } else {
                        "Сохраните основную карту и откройте «Люди», чтобы увидеть, кто резонирует с вашей энергией."
                    }
                    ComposeHelpers.BodyText(text = usefulLine, composer = `$composer`, changed = 0, changed1 = 2)
                    // The chevron button runs the () -> Unit passed as extra.
                    AppIconButton(onClick = extra as () -> Unit, icon = IconLibrary.ChevronDown, composer = `$composer`, changed = 805306368, changed1 = 510)
                }
            }
            4 -> {
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    // Both a null response and a response whose message is null fall back to the
                    // default upsell text.
                    val insightsMessage = (payload as InsightsResponse?)?.message
                        ?: "Для дополнительных карт рекомендации доступны с Stellara Plus."
                    AppText(text = insightsMessage, style = LocalTextStyles.current.bodyStyle, composer = `$composer`, changed = 0)
                    // The full-width button runs the () -> Unit from extra. It is drawn whether or
                    // not a message came back.
                    ComposeHelpers.PrimaryButton(text = "Подключить Plus", onClick = extra as () -> Unit, modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.small), composer = `$composer`, changed = 6, changed1 = 24)
                }
            }
            5 -> {
                val p1 = p1 as FlowRowScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    val s = payload as PeopleUiState
                    // An empty string sent to this callback means "any element". Each other chip
                    // sends its option key.
                    val onElement = this.extra as (String) -> Unit
                    // The "any" chip counts as selected whenever the current element is blank,
                    // including whitespace only.
                    ComposeHelpers.AppFilterChip(label = "Любая", selected = s.element.isBlank(), onClick = { onElement("") }, composer = `$composer`, changed = 6, changed1 = 18)
                    for (opt in elementOptions) {
                        // An option chip is selected only on an exact match between s.element and
                        // its key. Its click handler is a CardContentLambda2 built with case 2,
                        // the key and the callback.
                        ComposeHelpers.AppFilterChip(label = opt.second, selected = s.element.equals(opt.first), onClick = CardContentLambda2(2, opt.first, onElement), composer = `$composer`, changed = 0, changed1 = 18)
                    }
                }
            }
            6 -> {
                // This branch has no skip check. The flags are read and discarded, so its Column
                // is drawn each time the lambda runs.
                val p1 = p1 as AnimatedVisibilityScope
                val p2 = p2 as Composer
                (p3 as Number).toInt()
                Column(
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.small),
                    composer = p2,
                    changed = 6
                ) { _ ->
                    val pv = payload as BlogLink
                    AppText(text = pv.answer, style = LocalTextStyles.current.bodyStyle, composer = p2, changed = 0)
                    // The optional call-to-action sits in a replaceable group, so whether it is
                    // present does not shift the slots around it.
                    p2.startReplaceableGroup(933983517)
                    val href = pv.link
                    when {
                        // With a null link only the answer text is shown.
                        href != null -> {
                            // The label comes from the first prefix that matches, in the order
                            // listed. For example, "/calc/bazi" gets the calculator label, and a
                            // link that starts with none of these prefixes gets the generic "open"
                            // label.
                            val ctaLabel = when {
                                href.startsWith("/blog") -> "Читать в блоге"
                                href.startsWith("/academy") -> "Открыть Академию"
                                href.startsWith("/plus") -> "Stellara Plus"
                                href.startsWith("/calc") -> "Калькулятор"
                                href.startsWith("/compat") -> "Совместимость"
                                href.startsWith("/people") -> "Люди"
                                href.startsWith("/messages") -> "Сообщения"
                                href.startsWith("/privacy") -> "Политика"
                                href.startsWith("/terms") -> "Условия"
                                else -> "Открыть"
                            }
                            // The click handler carries the link and the (String) -> Unit from
                            // extra, packed in a CardContentLambda2 built with case 3.
                            ComposeHelpers.StatusText(text = ctaLabel, onClick = CardContentLambda2(3, href, this.extra as (String) -> Unit), modifier = Modifier.fillMaxWidth(), composer = p2, changed = 384, changed1 = 8)
                        }
                    }
                    p2.endReplaceableGroup()
                }
            }
            7 -> {
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    AppText(text = "Тема", style = LocalTextStyles.current.headerStyle, composer = `$composer`, changed = 6)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
                        composer = `$composer`,
                        changed = 0
                    ) { _ ->
                        `$composer`.startReplaceableGroup(139270462)
                        // One chip is drawn per ThemeMode entry, in declaration order. The label
                        // when covers LIGHT, DARK and SYSTEM with no else, so every new mode needs
                        // a label here.
                        ThemeMode.entries.forEach { mode ->
                            val currentMode = (payload as SettingsUiState).themeMode
                            // The click handler is an ActionRunner built with case 10, the
                            // (ThemeMode) -> Unit from extra and this mode.
                            val pickAction = ActionRunner(10, this.extra as (ThemeMode) -> Unit, mode)
                            ComposeHelpers.AppFilterChip(label = when (mode) {
                                ThemeMode.LIGHT -> "Светлая"
                                ThemeMode.DARK -> "Тёмная"
                                ThemeMode.SYSTEM -> "Система"
                            }, selected = currentMode == mode, onClick = pickAction, composer = `$composer`, changed = 0, changed1 = 18)
                        }
                        `$composer`.endReplaceableGroup()
                    }
                }
            }
            8 -> {
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    // payload is the selection callback and extra is the list of charts. Choosing
                    // the default entry sends null.
                    val onSelect = payload as (ChartListItem?) -> Unit
                    val dismiss = { onSelect(null) }
                    // The default entry is drawn with enabled set to false. Its onClick, which
                    // would send null, is attached but the entry is not enabled.
                    DropdownAnchor(trigger = ChartMenuTexts.defaultItem, onClick = dismiss, modifier = null, enabled = false, leading = null, leadingIcon = null, composer = `$composer`, changed = 6)
                    for (c in extra as List<ChartListItem>) {
                        // Each chart row gets an ItemClickAction that carries the callback and
                        // that chart.
                        val pickCb = ItemClickAction(onSelect, c, 1)
                        // The row title is a remembered composable lambda wrapping ChartItemTitle
                        // for this chart. It is cast to a plain @Composable () -> Unit for
                        // DropdownAnchor.
                        DropdownAnchor(trigger = rememberComposableLambda(594099465, true, ChartItemTitle(c, 2)) as @Composable () -> Unit, onClick = pickCb, modifier = null, enabled = true, leading = null, leadingIcon = null, composer = `$composer`, changed = 6)
                    }
                }
            }
            else -> {
                // Every caseIndex not listed above, negatives included, ends up here. It expects
                // an AdminOverrideRow and an AdminViewModel.
                val p1 = p1 as ColumnScope
                val p2 = p2 as Composer
                val changed = (p3 as Number).toInt()
                run block@{
                    val `$composer` = p2
                    if ((changed and 0x11) == 16 && `$composer`.skipping) {
                        `$composer`.skipToGroupEnd()
                        return@block
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp), composer = `$composer`, changed = 6) { _ ->
                        val ov = payload as AdminOverrideRow
                        AppText(text = ov.email, style = LocalTextStyles.current.subtitleStyle, composer = `$composer`, changed = 0)
                        // The detail line joins the forced mode's label, the reason (a dash when
                        // null) and the user id with middle dots.
                        ComposeHelpers.BodyText(text = "${modeLabel(ov.forcedMode)} · ${ov.reason ?: "—"} · ${ov.userId}", composer = `$composer`, changed = 0, changed1 = 2)
                        // Edit runs an ActionRunner built with case 22, the view model from extra
                        // and this override row.
                        ComposeHelpers.StatusText(text = "Редактировать", onClick = ActionRunner(22, extra as AdminViewModel, ov), composer = `$composer`, changed = 6, changed1 = 12)
                    }
                }
            }
        }
        return Unit
    }
}
