package app.cards

import M.L4_2
import M.n5
import M.o5
import M.x3_2
import P.Z_2
import app.actions.QuizAction
import app.bazi.text.Lesson
import app.bazi.text.Question
import app.calc.ElementChart
import app.calc.ElementEntry
import app.chart.ui.ShowStemInfo
import app.chart.ui.Stems
import app.compat.CompatScreens
import app.info.ToggleInfo
import app.quiz.AnswerAction
import app.quiz.QuizProgress
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.ui.widgets.JsonText
import app.ui.widgets.TextButtonItem
import io.appmetrica.analytics.impl.ep
import u.e0_2
import u.h0_2

/**
 * Column content of the cards; [kind] selects which card is drawn.
 */
class StormCard : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke: 0 is the element volume card, 1 the mini quiz, 2 the element
     * balance, and 3 or any other value the day master.
     */
    @JvmField
    val kind: Int
    /**
     * The meaning of these untyped fields depends on kind. The per-branch casts in invoke are the
     * only check of their types.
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

    constructor(data: Z_2, selection: Z_2, title: String, subtitle: String, params: String, items: String?) {
        // This constructor always yields kind 3, drawn by the else branch.
        this.kind = 3
        this.data = data
        this.selection = selection
        this.title = title
        this.subtitle = subtitle
        this.params = params
        this.items = items
    }

    constructor(data: Any?, selection: X2.a_2, params: Any?, items: Any?, title: Any?, subtitle: Any?, kind: Int) {
        // Used for kinds 0 and 1, whose field roles differ. The caller must pass values matching
        // the casts of the chosen branch.
        this.kind = kind
        this.data = data
        this.selection = selection
        this.params = params
        this.items = items
        this.title = title
        this.subtitle = subtitle
    }

    constructor(title: String, selection: Z_2, params: Z_2, items: List<*>, subtitle: String, data: x3.y_2?) {
        // For kind 2, title is the language code, selection and params the two toggle states,
        // items the balance list, subtitle the chart argument, and data the optional strategy
        // details.
        this.kind = 2
        this.title = title
        this.selection = selection
        this.params = params
        this.items = items
        this.subtitle = subtitle
        this.data = data
    }

    /**
     * Always returns Unit. Each branch first casts the untyped fields to what its kind expects, so
     * a field of the wrong type throws ClassCastException here rather than at construction.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = b0.n_2.a
        val emptySlot = P.l_2.a
        when (kind) {
            0 -> {
                scope as u.u_2
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                // Nothing is drawn when bits 0x11 of changed equal exactly 16 and composer.B() is
                // true. Kind 1 runs the same test inverted and reaches composer.P() at the end of
                // its branch instead.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    L4_2.b("Суммарный объём стихий", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(o5.a) as n5).g, composer, 6, 0, 65534)
                    val details = data as x3.y_2?
                    val detailText = if (details != null) CompatScreens.optString("detail_ru", details) else null
                    composer.V(-900037748)
                    if (detailText != null) {
                        ComposeHelpers.BodyText(detailText, null, composer, 0, 2)
                    }
                    composer.p(false)
                    // The selection chart wins when it has entries. Only when it is empty are
                    // entries rebuilt from the person list, and a null list leaves it empty, which
                    // skips the chart below.
                    var collection = ElementChart.entriesOf(selection as x3.e_2) as Collection<*>
                    val persons = params as x3.e_2?
                    if (collection.isEmpty()) {
                        val source = (persons ?: emptyList<Any?>()) as Iterable<*>
                        val destination = ArrayList<ElementEntry>()
                        for (item in source) {
                            // An entry without "element" is dropped. Its label is "element_ru",
                            // falling back to "element".
                            val entry = x3.n_2.d(item as x3.m_2)
                            val element = CompatScreens.optString("element", entry)
                            val elementEntry = if (element != null) {
                                val elementRu = CompatScreens.optString("element_ru", entry)
                                    ?: CompatScreens.optString("element", entry)
                                if (elementRu == null) {
                                    null
                                } else {
                                    // The quantity is "quantity", then "share_adjusted", then
                                    // share_a + share_b with a missing share counted as 0. For
                                    // example, share_a 1.5 with no share_b gives 1.5.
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
                    composer.V(-900014849)
                    if (entries.isNotEmpty()) {
                        ElementChart.SharesChart(entries, null, null, true, composer, 3120, 4)
                        ComposeHelpers.BodyText("Вместе · после слияний и столкновений", null, composer, 6, 2)
                    }
                    composer.p(false)
                    composer.V(-900007731)
                    // The two-column row is drawn only for a non-null, non-empty list. Both
                    // columns get the same list; the boolean picks the side, and title and
                    // subtitle are the headers.
                    if (persons != null && persons.a.isNotEmpty()) {
                        // Row with the two people's element columns side by side
                        val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        val measurePolicy = e0_2.b(u.i_2.g(SpacingTokens.gap), b0.b_2.j, composer, 0)
                        val compositeKeyHash = composer.P_3
                        val localMap = composer.m()
                        val materialized = b0.a_2.d(composer, rowModifier)
                        val factory = z0.j_2.b
                        composer.Z()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.i0()
                        }
                        P.d_2.V(composer, z0.j_2.f, measurePolicy)
                        P.d_2.V(composer, z0.j_2.e, localMap)
                        val setKeyHash = z0.j_2.g
                        if (composer.O || composer.K() != compositeKeyHash) {
                            ep.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                        }
                        P.d_2.V(composer, z0.j_2.d, materialized)
                        val rowScope = h0_2.a
                        val firstWeight = rowScope.a(modifier, 1.0f)
                        CompatScreens.ElementColumn(title as String, persons, true, firstWeight, composer, 384)
                        val secondWeight = rowScope.a(modifier, 1.0f)
                        CompatScreens.ElementColumn(subtitle as String, persons, false, secondWeight, composer, 384)
                        composer.p(true)
                    }
                    composer.p(false)
                    // With null details, both this and the detail text above are skipped.
                    val donorPairs = if (details != null) CompatScreens.optArray("donor_pairs", details) else null
                    composer.V(-899992371)
                    if (donorPairs != null) {
                        for (item in donorPairs.a) {
                            val pair = x3.n_2.d(item as x3.m_2)
                            // The label falls back from "label_ru" to "element" to "—", so every
                            // donor pair prints a line.
                            val label = CompatScreens.optString("label_ru", pair)
                                ?: CompatScreens.optString("element", pair)
                                ?: "—"
                            val donorText = "Донор полезных стихий: " + label
                            val style = (composer.k(o5.a) as n5).l
                            L4_2.b(donorText, null, i0.M_2.d(4278556265L), 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                style, composer, 384, 0, 65530)
                        }
                    }
                    composer.p(false)
                    // For kind 0, items must be non-null: unlike params and data, it is cast
                    // without a null check.
                    for (item in (items as x3.e_2).a) {
                        val relation = x3.n_2.d(item as x3.m_2)
                        // Only "generate" and "control" are translated. Any other kind is shown
                        // raw, and a missing kind becomes "".
                        val kindText = when (CompatScreens.optString("kind", relation)) {
                            "generate" -> "порождение"
                            "control" -> "контроль"
                            else -> CompatScreens.optString("kind", relation) ?: ""
                        }
                        val labelText = CompatScreens.optString("label_ru", relation) ?: ""
                        // Blank parts are dropped so no stray separator appears. Kind "control"
                        // with no label gives just "контроль".
                        val parts = listOf(kindText, labelText).filter { !it.isBlank() }
                        ComposeHelpers.BodyText(parts.joinToString(" · "), null, composer, 0, 2)
                    }
                }
            }
            1 -> {
                scope as u.u_2
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) != 16 || !composer.B()) {
                    L4_2.b("Мини-тест", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(o5.a) as n5).i, composer, 6, 0, 65534)
                    composer.V(-2132170561)
                    val lesson = data as Lesson
                    val stormQuestions = lesson.questions
                    // Kind 1 field roles: data is the Lesson, selection the answers keyed by
                    // question index, items the checked flag, params the score, title the finish
                    // callback and subtitle the QuizProgress.
                    val checked = items as Z_2
                    val answers = selection as Z.x_2
                    (stormQuestions as Iterable<*>).forEachIndexed { questionIndex, item ->
                        val question = item as Question
                        val questionText = "${questionIndex + 1}. " + question.text
                        val questionStyle = (composer.k(o5.a) as n5).k
                        L4_2.b(questionText,
                            androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, SpacingTokens.gap, 0.0f, 0.0f, 13),
                            0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, questionStyle, composer, 0, 0, 65532)
                        composer.V(-2132162143)
                        (question.options as Iterable<*>).forEachIndexed { optionIndex, option ->
                            val optionText = option as String
                            val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                            val chosen = answers.get(questionIndex) as Int?
                            val selected = chosen != null && chosen == optionIndex
                            // Once the quiz is checked, both the row and the radio button stop
                            // accepting input.
                            val enabled = !(checked.value as Boolean)
                            val role = G0.h_2(3)
                            composer.V(1339748569)
                            val selectInvalid = composer.f(checked) or composer.f(answers) or
                                composer.d(questionIndex) or composer.d(optionIndex)
                            // The stored action is reused unless one of the keyed inputs changed
                            // or the slot holds emptySlot. Keying on both indices keeps each
                            // option bound to its own question and option.
                            var onSelect = composer.K()
                            if (selectInvalid || onSelect === emptySlot) {
                                // The row click and the radio click build separate AnswerAction
                                // instances, told apart by the last argument, 0 or 1.
                                onSelect = AnswerAction(answers, questionIndex, optionIndex, checked, 0)
                                composer.f0(onSelect)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val selectAction = onSelect as () -> Unit
                            composer.p(false)
                            val optionModifier = androidx.compose.foundation.layout.a_2.k(
                                b0.a_2.b(rowModifier, A.b_2(selected, enabled, role, selectAction)), 0.0f, 4f, 1)
                            // Row holding the radio button and the option text
                            val rowPolicy = e0_2.b(u.i_2.a, b0.b_2.k, composer, 48)
                            val compositeKeyHash = composer.P_3
                            val localMap = composer.m()
                            val materialized = b0.a_2.d(composer, optionModifier)
                            val factory = z0.j_2.b
                            composer.Z()
                            if (composer.O) {
                                composer.l(factory)
                            } else {
                                composer.i0()
                            }
                            P.d_2.V(composer, z0.j_2.f, rowPolicy)
                            P.d_2.V(composer, z0.j_2.e, localMap)
                            val setKeyHash = z0.j_2.g
                            if (composer.O || composer.K() != compositeKeyHash) {
                                ep.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                            }
                            P.d_2.V(composer, z0.j_2.d, materialized)
                            // Re-read from answers. It gives the same value as chosen above, since
                            // nothing between them writes answers.
                            val chosenNow = answers.get(questionIndex) as Int?
                            val radioSelected = chosenNow != null && chosenNow == optionIndex
                            composer.V(-1692007112)
                            val radioInvalid = composer.f(checked) or composer.f(answers) or
                                composer.d(questionIndex) or composer.d(optionIndex)
                            var onRadio = composer.K()
                            if (radioInvalid || onRadio === emptySlot) {
                                onRadio = AnswerAction(answers, questionIndex, optionIndex, checked, 1)
                                composer.f0(onRadio)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val radioAction = onRadio as () -> Unit
                            composer.p(false)
                            x3_2.a(radioSelected, radioAction, null, !(checked.value as Boolean), null, composer, 0)
                            L4_2.b(optionText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                (composer.k(o5.a) as n5).k, composer, 0, 0, 65534)
                            composer.p(true)
                        }
                        composer.p(false)
                    }
                    composer.p(false)
                    val isChecked = checked.value as Boolean
                    val score = params as Z_2
                    if (!isChecked) {
                        composer.V(-1671523596)
                        // This compares counts, not which indices are answered. With 3 questions
                        // and 2 answers the button stays disabled.
                        val allAnswered = answers.size >= stormQuestions.size
                        val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.0f, SpacingTokens.sectionGap,
                            0.0f, 0.0f, 13)
                        composer.V(-2132127072)
                        val lessonChanged = composer.h(lesson)
                        val onFinished = title as W2.f_2
                        val checkInvalid = composer.f(answers) or lessonChanged or composer.f(score) or
                            composer.f(checked) or composer.f(onFinished)
                        var onCheck = composer.K()
                        if (checkInvalid || onCheck === emptySlot) {
                            onCheck = QuizAction(lesson, onFinished, answers, score, checked, 3)
                            composer.f0(onCheck)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val checkAction = onCheck as () -> Unit
                        composer.p(false)
                        ComposeHelpers.PrimaryButton("Проверить", checkAction, buttonModifier, allAnswered, false,
                            composer, 6, 16)
                        // Closes the group opened for the unchecked state before returning, so the
                        // result text below is never drawn together with the button.
                        composer.p(false)
                        return Unit
                    }
                    composer.V(-1670935247)
                    // The score is read as a Number and truncated to Int, for example "Результат:
                    // 2 из 3". The badge sentence is appended only when subtitle's QuizProgress
                    // has badgeEarned set.
                    ComposeHelpers.BodyText("Результат: " + (score.value as Number).toInt() + " из " +
                        stormQuestions.size + (if ((subtitle as QuizProgress).badgeEarned)
                        ". Бейдж «Знаток Ба Цзы» получен." else ""), null, composer, 0, 2)
                    composer.p(false)
                    return Unit
                }
                composer.P()
                return Unit
            }
            2 -> {
                scope as u.u_2
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // "zh" gives a Chinese header and "mixed" gives both languages. Any other
                    // value, including null-like text, falls to Russian.
                    val language = title as String
                    val header = if (language == "zh") {
                        "五行"
                    } else if (language == "mixed") {
                        "五行 · Баланс стихий"
                    } else {
                        "Баланс стихий"
                    }
                    composer.V(589842716)
                    val firstState = selection as Z_2
                    val secondState = params as Z_2
                    val headerInvalid = composer.f(firstState) or composer.f(secondState)
                    var onHeader = composer.K()
                    if (headerInvalid || onHeader === emptySlot) {
                        onHeader = ToggleInfo(firstState, secondState, 8)
                        composer.f0(onHeader)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val headerAction = onHeader as () -> Unit
                    composer.p(false)
                    TextButtonItem.Header(header, headerAction, composer, 0)
                    ElementChart.BalanceChart(items as List<*>, subtitle as String, null, composer, 0)
                    val details = data as x3.y_2?
                    val strategy = if (language == "zh") {
                        details?.let { JsonText.optString("strategy_zh", it) }
                            ?: details?.let { JsonText.optString("strategy_ru", it) }
                    } else {
                        details?.let { JsonText.optString("strategy_ru", it) }
                    }
                    // Null data, or no matching key, omits the strategy line entirely.
                    if (strategy != null) {
                        val prefix = if (language == "zh") "策略: " else "Стратегия: "
                        ComposeHelpers.BodyText(prefix + strategy, null, composer, 0, 2)
                    }
                }
            }
            else -> {
                scope as u.u_2
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    composer.V(589863983)
                    // This branch serves kind 3 and any unrecognised kind. data and selection are
                    // the two states, title the stem, subtitle the element, params the stem name,
                    // and items an optional strength.
                    val firstState = data as Z_2
                    val secondState = selection as Z_2
                    val headerInvalid = composer.f(firstState) or composer.f(secondState)
                    var onHeader = composer.K()
                    if (headerInvalid || onHeader === emptySlot) {
                        onHeader = ToggleInfo(firstState, secondState, 9)
                        composer.f0(onHeader)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val headerAction = onHeader as () -> Unit
                    composer.p(false)
                    TextButtonItem.Header("Хозяин дня", headerAction, composer, 6)
                    val stem = title as String
                    val stemLabel = Stems.labelOf(stem)
                    val builder = StringBuilder("Хозяин дня: ")
                    // A blank stem shows "—". The label and its " · " separator are added only
                    // when the label is non-blank, so a blank stem with a blank label gives
                    // "Хозяин дня: —".
                    builder.append(if (stem.isBlank()) "—" else stem)
                    if (!stemLabel.isBlank()) {
                        builder.append(" · ")
                        builder.append(stemLabel)
                    }
                    val masterText = builder.toString()
                    val typographyLocal = o5.a
                    val masterStyle = (composer.k(typographyLocal) as n5).h
                    composer.V(589880149)
                    val masterInvalid = composer.f(firstState) or composer.f(secondState) or
                        composer.f(stem) or composer.f(stemLabel)
                    var onMaster = composer.K()
                    if (masterInvalid || onMaster === emptySlot) {
                        // The master line passes the stem and its label with tag 0. The element
                        // line below passes params and the element with tag 1. The two use
                        // different stem fields.
                        onMaster = ShowStemInfo(stem, stemLabel, firstState, secondState, 0)
                        composer.f0(onMaster)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val masterAction = onMaster as () -> Unit
                    composer.p(false)
                    L4_2.b(masterText, androidx.compose.foundation.a_2.e(modifier, false, null, masterAction, 7),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, masterStyle, composer, 0, 0, 65532)
                    val element = subtitle as String
                    val elementText = "Стихия: " + (if (element.isBlank()) "—" else element)
                    val elementStyle = (composer.k(typographyLocal) as n5).k
                    composer.V(589898288)
                    val statesInvalid = composer.f(firstState) or composer.f(secondState)
                    val stemName = params as String
                    val elementInvalid = statesInvalid or composer.f(stemName) or composer.f(element)
                    var onElement = composer.K()
                    if (elementInvalid || onElement === emptySlot) {
                        onElement = ShowStemInfo(stemName, element, firstState, secondState, 1)
                        composer.f0(onElement)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val elementAction = onElement as () -> Unit
                    composer.p(false)
                    L4_2.b(elementText, androidx.compose.foundation.a_2.e(modifier, false, null, elementAction, 7),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, elementStyle, composer, 0, 0, 65532)
                    // A null strength prints "—". Unlike stem and element, a blank string is
                    // printed as is.
                    val strength = items as String?
                    L4_2.b("Сила: " + (strength ?: "—"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typographyLocal) as n5).k, composer, 0, 0, 65534)
                    ComposeHelpers.BodyText(
                        "Хозяин дня — центр личности; от него считаются отношения всех остальных знаков карты.",
                        null, composer, 6, 2)
                }
            }
        }
        return Unit
    }
}
