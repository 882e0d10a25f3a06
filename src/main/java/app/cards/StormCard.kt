/*
 * Draws one of four column cards, picked by kind, and serves as a three-argument function that
 * Compose calls with a ColumnScope, a Composer and change flags. invoke hands those arguments to
 * the composable lambda body, which calls content. content then branches on kind: element-volume
 * summary from JSON, a mini quiz, an element-balance chart with a toggleable header, or the
 * day-master card. The six untyped fields are cast differently in each branch, so a card only
 * works when the constructor received the types its branch expects. Click handlers are cached in
 * the composer's remembered slots and rebuilt only when a value they capture reports a change.
 */
package app.cards

import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.home.cards.DeferredAction as QuizAction
import app.bazi.text.Lesson
import app.bazi.text.Question
import app.calc.ElementChart
import app.calc.ElementEntry
import app.chart.ui.ShowStemInfo
import app.calc.BaZiTexts as Stems
import app.compat.CompatScreens
import app.chart.ui.ContentSetter as ToggleInfo
import app.quiz.AnswerAction
import ru.renvivex.android.data.content.AcademyProgressDto as QuizProgress
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.ui.widgets.JsonText
import app.ui.widgets.TextButtonItem
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Column content of the cards; [kind] selects which card is drawn.
 */
class StormCard : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The branch key in content: 0, 1 and 2 pick the first three branches, and any other value,
     * including the 3 set by the first constructor, draws the day-master card.
     */
    @JvmField
    val kind: Int
    /**
     * Its meaning depends on kind: a JsonObject of details for 0 and 2, the Lesson for 1, and the
     * first toggle MutableState for the day-master card. The other fields are reused the same way,
     * for example title is a String in three branches but the completion callback in the quiz.
     */
    @JvmField
    val data: Any?
    @JvmField
    val selection: Any?
    @JvmField
    val title: Any?
    @JvmField
    val subtitle: Any?
    @JvmField
    val params: Any?
    @JvmField
    val items: Any?

    constructor(data: MutableState<*>, selection: MutableState<*>, title: String, subtitle: String, params: String, items: String?) {
        // Day-master card: data and selection are the two toggled states, title the stem, subtitle
        // the element text, params the stem name for the element row, and items the nullable
        // strength text.
        this.kind = 3
        this.data = data
        this.selection = selection
        this.title = title
        this.subtitle = subtitle
        this.params = params
        this.items = items
    }

    /**
     * The only constructor that sets kind freely, so it is the only way to build kinds 0 and 1.
     * Callers must pass values whose runtime types match the casts in the matching branch of
     * content, or drawing throws ClassCastException.
     */
    constructor(data: Any?, selection: Any, params: Any?, items: Any?, title: Any?, subtitle: Any?, kind: Int) {
        this.kind = kind
        this.data = data
        this.selection = selection
        this.params = params
        this.items = items
        this.title = title
        this.subtitle = subtitle
    }

    /**
     * Balance card: title is the language code, selection and params are the two states handed to
     * the header toggle, items feeds BalanceChart together with subtitle, and data holds the
     * optional strategy JSON.
     */
    constructor(title: String, selection: MutableState<*>, params: MutableState<*>, items: List<*>, subtitle: String, data: JsonObject?) {
        this.kind = 2
        this.title = title
        this.selection = selection
        this.params = params
        this.items = items
        this.subtitle = subtitle
        this.data = data
    }

    /**
     * The composer argument must be a Composer and the flags must be a Number, otherwise the casts
     * throw. The result is always Unit, whatever the branch draws.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        (body as ComposableLambda).invoke(scope, composerArg as Composer, (changedArg as Number).toInt())
        return Unit
    }

    // The bodies below call composables, so they run as a composable lambda on the caller's Composer.
    private val body: @Composable (Any?) -> Unit = { scope -> content(scope, currentComposer, 0) }

    /**
     * Each branch repeats the same pattern: cast the scope, read the change flags, skip the whole
     * group when nothing changed, otherwise emit its content.
     */
    @Composable
    private fun content(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = Modifier
        val emptySlot = Composer.Empty
        when (kind) {
            0 -> {
                scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // When the bits 0x11 of the flags equal 16 and the composer is skipping, nothing
                // is re-emitted and the previous output stays.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Суммарный объём стихий",
                        style = MaterialTheme.typography.titleLarge)
                    val details = data as JsonObject?
                    val detailText = if (details != null) CompatScreens.optString("detail_ru", details) else null
                    // Each conditional block sits in its own replace group, so adding or removing
                    // that block does not shift the slots of the content after it.
                    composer.startReplaceGroup(-900037748)
                    if (detailText != null) {
                        ComposeHelpers.BodyText(detailText, null, composer, 0, 2)
                    }
                    composer.endReplaceGroup()
                    // Prefers entries parsed from the selection array. Only if that gives nothing
                    // are entries rebuilt from the persons array below.
                    var collection = ElementChart.entriesOf(selection as JsonArray) as Collection<*>
                    val persons = params as JsonArray?
                    if (collection.isEmpty()) {
                        // A null persons array is treated as empty, so the fallback then yields no
                        // entries and the chart is hidden.
                        val source = (persons ?: emptyList<Any?>()) as Iterable<*>
                        val destination = ArrayList<ElementEntry>()
                        for (item in source) {
                            val entry = (item as JsonElement).jsonObject
                            val element = CompatScreens.optString("element", entry)
                            // An item without an "element" key is dropped. When element_ru is
                            // missing, the label falls back to the element key itself.
                            val elementEntry = if (element != null) {
                                val elementRu = CompatScreens.optString("element_ru", entry)
                                    ?: CompatScreens.optString("element", entry)
                                if (elementRu == null) {
                                    null
                                } else {
                                    // The quantity is taken from "quantity", then
                                    // "share_adjusted", then share_a + share_b, with a missing
                                    // share counted as 0. For example, an item with only share_a =
                                    // 0.2 gets 0.2.
                                    val valFloat = CompatScreens.optFloat("quantity", entry)
                                        ?: CompatScreens.optFloat("share_adjusted", entry)
                                    val quantityFloat = if (valFloat == null) {
                                        val shareA = CompatScreens.optFloat("share_a", entry) ?: 0f
                                        val shareB = CompatScreens.optFloat("share_b", entry) ?: 0f
                                        shareB + shareA
                                    } else {
                                        valFloat
                                    }
                                    ElementEntry(element, elementRu, quantityFloat, "")
                                }
                            } else {
                                null
                            }
                            if (elementEntry != null) {
                                destination.add(elementEntry)
                            }
                        }
                        collection = destination
                    }
                    val entries = collection as List<*>
                    composer.startReplaceGroup(-900014849)
                    // The chart and its caption are drawn only when at least one entry survived,
                    // either parsed or rebuilt.
                    if (entries.isNotEmpty()) {
                        ElementChart.SharesChart(entries, null, null, true, composer, 3120, 4)
                        ComposeHelpers.BodyText("Вместе · после слияний и столкновений", null, composer, 6, 2)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-900007731)
                    // Both columns get the same persons array. The boolean true/false tells them
                    // apart, and title and subtitle are their headings, so both must be Strings
                    // here.
                    if (persons != null && persons.isNotEmpty()) {
                        // Row with the two people's element columns side by side
                        val rowModifier = modifier.fillMaxWidth()
                        Row(rowModifier, Arrangement.spacedBy(SpacingTokens.gap), Alignment.Top) {
                        val firstWeight = modifier.weight(1.0f)
                        CompatScreens.ElementColumn(title as String, persons, true, firstWeight, composer, 384)
                        val secondWeight = modifier.weight(1.0f)
                        CompatScreens.ElementColumn(subtitle as String, persons, false, secondWeight, composer, 384)
                        }
                    }
                    composer.endReplaceGroup()
                    // Every donor pair gets one line labelled by label_ru, then element, then an
                    // em dash when neither key is present.
                    val donorPairs = if (details != null) CompatScreens.optArray("donor_pairs", details) else null
                    composer.startReplaceGroup(-899992371)
                    if (donorPairs != null) {
                        for (item in donorPairs) {
                            val pair = (item as JsonElement).jsonObject
                            val label = CompatScreens.optString("label_ru", pair)
                                ?: CompatScreens.optString("element", pair)
                                ?: "—"
                            val donorText = "Донор полезных стихий: " + label
                            val style = MaterialTheme.typography.bodySmall
                            Text(donorText, color = Color(4278556265L),
                                style = style)
                        }
                    }
                    composer.endReplaceGroup()
                    // items must be a non-null JsonArray of relation objects. The kinds "generate"
                    // and "control" are translated, and any other kind is shown as given. Blank
                    // parts are dropped before joining with " · ", so kind "control" with no label
                    // shows only "контроль".
                    for (item in (items as JsonArray)) {
                        val relation = (item as JsonElement).jsonObject
                        val kindText = when (CompatScreens.optString("kind", relation)) {
                            "generate" -> "порождение"
                            "control" -> "контроль"
                            else -> CompatScreens.optString("kind", relation) ?: ""
                        }
                        val labelText = CompatScreens.optString("label_ru", relation) ?: ""
                        val parts = listOf(kindText, labelText).filter { !it.isBlank() }
                        ComposeHelpers.BodyText(parts.joinToString(" · "), null, composer, 0, 2)
                    }
                }
            }
            // Quiz card: lists each question with selectable options, then shows either the check
            // button or the result.
            1 -> {
                scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // This is the same skip test as the other branches, written inversely. When it
                // fails, control falls to skipToGroupEnd below.
                if ((changed and 0x11) != 16 || !composer.skipping) {
                    Text("Мини-тест",
                        style = MaterialTheme.typography.titleSmall)
                    composer.startReplaceGroup(-2132170561)
                    val lesson = data as Lesson
                    val stormQuestions = lesson.questions
                    // items is the Boolean checked state, and selection maps question index to
                    // chosen option index. params holds the score, title the completion callback,
                    // and subtitle the progress object for the badge.
                    val checked = items as MutableState<*>
                    val answers = selection as SnapshotStateMap<Int, Int>
                    (stormQuestions as Iterable<*>).forEachIndexed { questionIndex, item ->
                        val question = item as Question
                        val questionText = "${questionIndex + 1}. " + question.text
                        val questionStyle = MaterialTheme.typography.bodyMedium
                        Text(questionText,
                            modifier.padding(top = SpacingTokens.gap),
                            style = questionStyle)
                        composer.startReplaceGroup(-2132162143)
                        (question.options as Iterable<*>).forEachIndexed { optionIndex, option ->
                            val optionText = option as String
                            val rowModifier = modifier.fillMaxWidth()
                            // An option counts as selected only when the stored answer for its
                            // question equals its own index. An unanswered question has no entry,
                            // so no option is selected.
                            val chosen = answers.get(questionIndex) as Int?
                            val selected = chosen != null && chosen == optionIndex
                            // Once checked turns true, every option row and radio button is
                            // disabled, so answers cannot change after checking.
                            val enabled = !(checked.value as Boolean)
                            val role = Role.RadioButton
                            composer.startReplaceGroup(1339748569)
                            // The cached handler is rebuilt if any value it captures reports a
                            // change. Otherwise a stale handler would write to the wrong question
                            // or option.
                            val selectInvalid = composer.changed(checked) or composer.changed(answers) or
                                composer.changed(questionIndex) or composer.changed(optionIndex)
                            var onSelect = composer.rememberedValue()
                            if (selectInvalid || onSelect === emptySlot) {
                                // The row and the radio button each get their own AnswerAction
                                // with the same captures, differing only in the last argument, and
                                // each is cached in its own group.
                                onSelect = AnswerAction(answers, questionIndex, optionIndex, checked, 0)
                                composer.updateRememberedValue(onSelect)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val selectAction = onSelect as () -> Unit
                            composer.endReplaceGroup()
                            val optionModifier = rowModifier.selectable(selected, enabled, role, selectAction)
                                .padding(vertical = 4f.dp)
                            // Row holding the radio button and the option text
                            Row(optionModifier, Arrangement.Start, Alignment.CenterVertically) {
                            // The answer is read again inside the Row content, so the radio
                            // reflects the map at the point where that content runs.
                            val chosenNow = answers.get(questionIndex) as Int?
                            val radioSelected = chosenNow != null && chosenNow == optionIndex
                            composer.startReplaceGroup(-1692007112)
                            val radioInvalid = composer.changed(checked) or composer.changed(answers) or
                                composer.changed(questionIndex) or composer.changed(optionIndex)
                            var onRadio = composer.rememberedValue()
                            if (radioInvalid || onRadio === emptySlot) {
                                onRadio = AnswerAction(answers, questionIndex, optionIndex, checked, 1)
                                composer.updateRememberedValue(onRadio)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val radioAction = onRadio as () -> Unit
                            composer.endReplaceGroup()
                            RadioButton(radioSelected, radioAction, enabled = !(checked.value as Boolean))
                                Text(optionText,
                                    style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    val isChecked = checked.value as Boolean
                    val score = params as MutableState<*>
                    // Before checking, only the button is drawn and the function returns early.
                    // After checking, only the result line is drawn.
                    if (!isChecked) {
                        composer.startReplaceGroup(-1671523596)
                        // The button is enabled once the answer map has at least as many entries
                        // as there are questions. For example, 2 answers to 3 questions leaves it
                        // disabled.
                        val allAnswered = answers.size >= stormQuestions.size
                        val buttonModifier = modifier.fillMaxWidth()
                            .padding(top = SpacingTokens.sectionGap)
                        composer.startReplaceGroup(-2132127072)
                        val lessonChanged = composer.changedInstance(lesson)
                        // In this branch title must be a (String, Int) -> Unit callback. It is
                        // captured by the check action and is one of the values whose change
                        // rebuilds it.
                        val onFinished = title as (String, Int) -> Unit
                        val checkInvalid = composer.changed(answers) or lessonChanged or composer.changed(score) or
                            composer.changed(checked) or composer.changed(onFinished)
                        var onCheck = composer.rememberedValue()
                        if (checkInvalid || onCheck === emptySlot) {
                            // The check handler receives the lesson, callback, answers, score and
                            // checked state. Its cache also depends on the lesson instance through
                            // changedInstance.
                            onCheck = QuizAction(lesson, onFinished, answers, score, checked, 3)
                            composer.updateRememberedValue(onCheck)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val checkAction = onCheck as () -> Unit
                        composer.endReplaceGroup()
                        ComposeHelpers.PrimaryButton("Проверить", checkAction, buttonModifier, allAnswered, false,
                            composer, 6, 16)
                        composer.endReplaceGroup()
                        return Unit
                    }
                    composer.startReplaceGroup(-1670935247)
                    // Reads the score state as a number against the question count, for example
                    // "Результат: 2 из 3". The badge sentence is appended only when the progress
                    // object in subtitle has badgeEarned set.
                    ComposeHelpers.BodyText("Результат: " + (score.value as Number).toInt() + " из " +
                        stormQuestions.size + (if ((subtitle as QuizProgress).badgeEarned)
                        ". Бейдж «Знаток Ба Цзы» получен." else ""), null, composer, 0, 2)
                    composer.endReplaceGroup()
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }
            // Balance card: a header that toggles the two states, the balance chart, and an
            // optional strategy line.
            2 -> {
                scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val language = title as String
                    // "zh" gives a Chinese-only header, "mixed" gives Chinese plus Russian, and
                    // any other code, including an empty one, gives Russian only.
                    val header = if (language == "zh") {
                        "五行"
                    } else if (language == "mixed") {
                        "五行 · Баланс стихий"
                    } else {
                        "Баланс стихий"
                    }
                    composer.startReplaceGroup(589842716)
                    val firstState = selection as MutableState<*>
                    val secondState = params as MutableState<*>
                    val headerInvalid = composer.changed(firstState) or composer.changed(secondState)
                    var onHeader = composer.rememberedValue()
                    if (headerInvalid || onHeader === emptySlot) {
                        // The header toggle is rebuilt only when either state object changes, so
                        // tapping the header always acts on the current pair.
                        onHeader = ToggleInfo(firstState, secondState, 8)
                        composer.updateRememberedValue(onHeader)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val headerAction = onHeader as () -> Unit
                    composer.endReplaceGroup()
                    TextButtonItem.Header(header, headerAction, composer, 0)
                    ElementChart.BalanceChart(items as List<*>, subtitle as String, null, composer, 0)
                    val details = data as JsonObject?
                    val strategy = if (language == "zh") {
                        details?.let { JsonText.optString("strategy_zh", it) }
                            ?: details?.let { JsonText.optString("strategy_ru", it) }
                    } else {
                        details?.let { JsonText.optString("strategy_ru", it) }
                    }
                    if (strategy != null) {
                        // The prefix follows the same language test, so "mixed" gets the Russian
                        // prefix.
                        val prefix = if (language == "zh") "策略: " else "Стратегия: "
                        ComposeHelpers.BodyText(prefix + strategy, null, composer, 0, 2)
                    }
                }
            }
            else -> {
                // Day-master card for kind 3 and any unlisted kind: header, a tappable stem line,
                // a tappable element line, strength and an explanatory note.
                scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(589863983)
                    val firstState = data as MutableState<*>
                    val secondState = selection as MutableState<*>
                    val headerInvalid = composer.changed(firstState) or composer.changed(secondState)
                    var onHeader = composer.rememberedValue()
                    if (headerInvalid || onHeader === emptySlot) {
                        onHeader = ToggleInfo(firstState, secondState, 9)
                        composer.updateRememberedValue(onHeader)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val headerAction = onHeader as () -> Unit
                    composer.endReplaceGroup()
                    TextButtonItem.Header("Хозяин дня", headerAction, composer, 6)
                    val stem = title as String
                    val stemLabel = Stems.labelOf(stem)
                    // The line starts with the label text, then the stem or an em dash if blank,
                    // then " · " and the stem's label from Stems only when that label is not
                    // blank. For example, a blank stem with a blank label gives just the prefix
                    // and a dash.
                    val builder = StringBuilder("Хозяин дня: ")
                    builder.append(if (stem.isBlank()) "—" else stem)
                    if (!stemLabel.isBlank()) {
                        builder.append(" · ")
                        builder.append(stemLabel)
                    }
                    val masterText = builder.toString()
                    val typographyLocal = MaterialTheme.typography
                    val masterStyle = typographyLocal.titleMedium
                    composer.startReplaceGroup(589880149)
                    val masterInvalid = composer.changed(firstState) or composer.changed(secondState) or
                        composer.changed(stem) or composer.changed(stemLabel)
                    var onMaster = composer.rememberedValue()
                    if (masterInvalid || onMaster === emptySlot) {
                        // Tapping the stem line opens info through ShowStemInfo with the stem and
                        // its label. It is rebuilt when the states, the stem or the label change.
                        onMaster = ShowStemInfo(stem, stemLabel, firstState, secondState, 0)
                        composer.updateRememberedValue(onMaster)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val masterAction = onMaster as () -> Unit
                    composer.endReplaceGroup()
                    Text(masterText, modifier.clickable(onClick = masterAction),
                        style = masterStyle)
                    val element = subtitle as String
                    val elementText = "Стихия: " + (if (element.isBlank()) "—" else element)
                    val elementStyle = typographyLocal.bodyMedium
                    composer.startReplaceGroup(589898288)
                    val statesInvalid = composer.changed(firstState) or composer.changed(secondState)
                    // The element line captures params as the stem name, not title, alongside the
                    // element text, and uses a different last argument to ShowStemInfo than the
                    // stem line.
                    val stemName = params as String
                    val elementInvalid = statesInvalid or composer.changed(stemName) or composer.changed(element)
                    var onElement = composer.rememberedValue()
                    if (elementInvalid || onElement === emptySlot) {
                        onElement = ShowStemInfo(stemName, element, firstState, secondState, 1)
                        composer.updateRememberedValue(onElement)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val elementAction = onElement as () -> Unit
                    composer.endReplaceGroup()
                    Text(elementText, modifier.clickable(onClick = elementAction),
                        style = elementStyle)
                    // Strength is optional. A null value shows an em dash, but a blank string is
                    // printed as it is.
                    val strength = items as String?
                    Text("Сила: " + (strength ?: "—"),
                        style = typographyLocal.bodyMedium)
                    ComposeHelpers.BodyText(
                        "Хозяин дня — центр личности; от него считаются отношения всех остальных знаков карты.",
                        null, composer, 6, 2)
                }
            }
        }
        // Reached by every branch except the quiz, which returns on its own paths.
        return Unit
    }
}
