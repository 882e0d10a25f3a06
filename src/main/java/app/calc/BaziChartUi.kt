/*
 * Renders a four-pillar chart as a Compose view built from a JSON map. BaziChart reads each pillar
 * key ("hour", "day", "month", "year", or a chosen subset) from the chart object and its side
 * arrays, builds one PillarInfo per pillar, and places the pillars in a horizontally scrolling row
 * of PillarDetails columns. Each column stacks clickable HelpCell and PillarCard cells. A click
 * calls onSelect with a title and body, which BaziChart stores in two saveable states and shows in
 * an AlertDialog until dismissed. Element lookups go through normalizeElement, resolveElement and
 * the stem and branch tables, and fall back to "earth" when nothing matches.
 */
package app.calc

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calc.BaZiTexts as BaziGlossary
import app.calc.PillarColumnModel as PillarInfo
import app.theme.elements.FiveElementColors
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Used by cellTextStyle so that a one-line glyph sits vertically centred in its fixed-height box,
 * with extra leading trimmed at both top and bottom.
 */
val centeredLineHeight = LineHeightStyle(
    alignment = LineHeightStyle.Alignment.Center,
    trim = LineHeightStyle.Trim.Both,
)

// Pillar key, Russian label, Chinese label.
val timeUnits = listOf(
    Triple("hour", "Час", "时"),
    Triple("day", "День", "日"),
    Triple("month", "Месяц", "月"),
    Triple("year", "Год", "年"),
)

/**
 * Keys are single stem glyphs and values are the same five English element keys that
 * normalizeElement returns, so hinted and looked-up elements can be compared directly.
 */
val stemElements = mapOf(
    "甲" to "wood",
    "乙" to "wood",
    "丙" to "fire",
    "丁" to "fire",
    "戊" to "earth",
    "己" to "earth",
    "庚" to "metal",
    "辛" to "metal",
    "壬" to "water",
    "癸" to "water",
)

/**
 * Branch glyphs to element keys. PillarCard checks this table after the stem table, and BaziChart
 * checks it alone when it derives a branch element.
 */
val branchElements = mapOf(
    "子" to "water",
    "丑" to "earth",
    "寅" to "wood",
    "卯" to "wood",
    "辰" to "earth",
    "巳" to "fire",
    "午" to "fire",
    "未" to "earth",
    "申" to "metal",
    "酉" to "metal",
    "戌" to "earth",
    "亥" to "water",
)

/**
 * Draws one element-coloured, clickable cell. It shows a large glyph, an optional second line and
 * a one-line detail, and its fixed height depends on whether the second line exists and on the
 * expanded flag.
 */
@Composable
fun PillarCard(
    text: String,
    stemChar: String,
    elementHint: String?,
    subLabel: String?,
    detail: String,
    expanded: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    // The element is taken from the first of these that matches: a hint that normalizeElement
    // recognises, the first character of stemChar in the stem table and then the branch table, the
    // whole trimmed string, and finally "earth". For stemChar "午" with a blank hint, the stem
    // table misses and the branch table gives "fire".
    val element = normalizeElement(elementHint)
        ?: stemElements[stemChar.trim().firstOrNull()?.toString()]
        ?: branchElements[stemChar.trim().firstOrNull()?.toString()]
        ?: stemElements[stemChar.trim()]
        ?: branchElements[stemChar.trim()]
        ?: "earth"
    // The element's on-colour is the background, and the element colour is used for the outline
    // and glyph, so cards and hidden-stem chips of the same element share colours.
    val bg = FiveElementColors.elementOnColor(element)
    val on = FiveElementColors.elementColor(element)
    // An explicit sub label wins; otherwise the text's remaining lines are joined into one.
    val secondary = subLabel?.takeIf { it.isNotBlank() }
        ?: text.lineSequence().drop(1).joinToString(" ").takeIf { it.isNotBlank() }
    val hasSecondary = secondary != null && secondary.isNotBlank()
    val shape = RoundedCornerShape(6.dp)
    // Worked cases: a card with a second line is 58 dp whether or not it is expanded; without one
    // it is 48 dp collapsed and 52 dp expanded.
    val height = when {
        hasSecondary -> 58.dp
        !expanded -> 48.dp
        else -> 52.dp
    }
    // The highlighted card gets a thicker, fully opaque outline, while every other card gets a
    // thin outline at 35% alpha.
    val outline = if (highlighted) {
        Modifier.border(1.5.dp, on, shape)
    } else {
        Modifier.border(1.dp, on.copy(alpha = 0.35f), shape)
    }
    // Background and border are drawn before clip, and clip comes before clickable so the ripple
    // stays inside the rounded shape. The inner padding is applied after clickable, so the whole
    // card area stays tappable.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .padding(horizontal = 2.dp)
            .background(bg, shape)
            .then(outline)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 1.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A blank stemChar falls back to the first line of text; for text "甲\njiǎ" the glyph
            // is "甲", and the remaining line can become the second line.
            val glyph = if (stemChar.isBlank()) text.lineSequence().firstOrNull() ?: "" else stemChar
            // When a second line must fit, the glyph shrinks from 20 sp in a 26 dp box to 16 sp in
            // a 22 dp box.
            Text(
                text = glyph,
                modifier = Modifier.height(if (hasSecondary) 22.dp else 26.dp),
                color = on,
                fontWeight = if (highlighted) FontWeight.Bold else FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = cellTextStyle(
                    if (hasSecondary) 16.sp else 20.sp,
                    if (hasSecondary) 18.sp else 22.sp,
                ),
            )
            if (secondary != null && secondary.isNotBlank()) {
                Text(
                    text = secondary,
                    modifier = Modifier.height(15.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = cellTextStyle(9.sp, 11.sp),
                )
            }
            // The detail line never wraps and is ellipsized, so a long element name cannot change
            // the card height.
            Text(
                text = detail,
                modifier = Modifier.height(15.dp),
                color = on.copy(alpha = 0.95f),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = cellTextStyle(9.sp, 11.sp),
            )
        }
    }
}

/**
 * Lays out one pillar as a fixed-width column. The rows are, in order: header, optional stem
 * ten-god, stem card, branch card, optional branch ten-god, up to three hidden-stem chips, then
 * qi-phase and na-yin cells when those are non-blank. The language "zh" shows Chinese only,
 * "mixed" adds Russian or pinyin lines, and any other value shows Russian.
 */
@Composable
fun PillarDetails(
    plan: PillarInfo,
    language: String,
    compact: Boolean,
    onSelect: (String, String) -> Unit,
) {
    val isDay = plan.key == "day"
    // A void pillar gets a faint red tint across its whole column.
    val columnBackground = if (plan.isVoid) Color(0x14EF4444) else Color.Transparent
    val columnWidth = if (compact) 72.dp else 84.dp
    // Example: for language "mixed", the day header becomes "日\nДень", which shows as two lines in
    // the visible Text.
    val header = when {
        language == "zh" -> plan.labelZh
        language == "mixed" -> plan.labelZh + "\n" + plan.labelRu
        else -> plan.labelRu
    }
    val stemText = when {
        language == "zh" -> plan.stem
        language == "mixed" && plan.stemPinyin.isNotBlank() -> plan.stem + "\n" + plan.stemPinyin
        else -> plan.stem
    }
    val animal = if (plan.animal.isBlank()) BaziGlossary.animalFor(plan.branch) else plan.animal
    // The pinyin line is added only in "mixed" mode and only when pinyin exists. When an animal is
    // shown as subLabel, PillarCard prefers it, and this pinyin line is not displayed.
    val branchText = if (language == "zh" || language != "mixed") {
        plan.branch
    } else {
        buildString {
            append(plan.branch)
            if (plan.branchPinyin.isNotBlank()) {
                append('\n')
                append(plan.branchPinyin)
            }
        }
    }
    // In Chinese mode the raw element is used; otherwise the Russian name is used, falling back to
    // the raw element and then "—". The glossary polarity suffix is appended only outside Chinese
    // mode and only when it is non-blank.
    val stemDetail = buildString {
        if (language == "zh") {
            append(plan.stemElement.ifBlank { "—" })
        } else {
            val elementRu = plan.stemElementRu.ifBlank { plan.stemElement }
            append(elementRu.ifBlank { "—" })
        }
        val polarity = BaziGlossary.polaritySuffix(plan.stemPolarity)
        if (polarity.isNotBlank() && language != "zh") {
            append(polarity)
        }
    }
    val branchDetail = buildString {
        if (language == "zh") {
            append(plan.branchElement.ifBlank { "—" })
        } else {
            val elementRu = plan.branchElementRu.ifBlank { plan.branchElement }
            append(elementRu.ifBlank { "—" })
        }
        val polarity = BaziGlossary.polaritySuffix(plan.branchPolarity)
        if (polarity.isNotBlank() && language != "zh") {
            append(polarity)
        }
    }

    Column(
        modifier = Modifier
            .width(columnWidth)
            .background(columnBackground)
            .padding(horizontal = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The text argument here is only HelpCell's fallback body; the body is never blank, so the
        // dialog shows the long explanation built from labelRu and the glossary meaning of the
        // pillar key.
        HelpCell(
            height = if (compact) 36f else 44f,
            text = header.replace('\n', ' '),
            onSelect = onSelect,
            title = "Столп · ${plan.labelRu}",
            body = "Это заголовок столпа «" + plan.labelRu +
                "» — положение в карте, а не сам иероглиф." +
                "\n\n" + BaziGlossary.pillarMeaning(plan.key) +
                "\n\nСверху небесный ствол (явное), снизу земная ветвь (обстоятельства и корни). " +
                "Нажмите ячейку, чтобы прочитать именно её слой.",
        ) {
            Text(text = header, textAlign = TextAlign.Center)
        }
        // Compact mode drops both ten-god rows, and together with the narrower column and shorter
        // header this shrinks the layout.
        if (!compact && plan.stemGodRu.isNotBlank()) {
            HelpCell(
                height = 36f,
                text = plan.stemGodRu,
                onSelect = onSelect,
                title = plan.stemGodRu,
                body = BaziGlossary.tenGodHelp(plan.stemAbbr, plan.stemGodRu),
            ) {
                Text(text = plan.stemGodRu, textAlign = TextAlign.Center)
            }
        }
        // Tapping the stem opens help titled with the stem glyph and the ten-god text for its
        // abbreviation and Russian name.
        val onStemClick = remember(onSelect, plan, isDay) {
            { onSelect(plan.stem, BaziGlossary.tenGodHelp(plan.stemAbbr, plan.stemGodRu)) }
        }
        // Only the day pillar's stem card is highlighted, and it has no sub label, so in "mixed"
        // mode its pinyin becomes the second line.
        PillarCard(
            text = stemText,
            stemChar = plan.stem,
            elementHint = plan.stemElement,
            subLabel = null,
            detail = stemDetail,
            expanded = !compact,
            highlighted = isDay,
            onClick = onStemClick,
        )
        val onBranchClick = remember(onSelect, plan, animal) {
            { onSelect(plan.branch, BaziGlossary.tenGodHelp(plan.branchAbbr, plan.branchGodRu)) }
        }
        // The branch card is always laid out as expanded. Outside Chinese mode a non-blank animal
        // name is its second line; the animal comes from plan.animal or, when that is blank, from
        // the glossary by branch glyph.
        PillarCard(
            text = branchText,
            stemChar = plan.branch,
            elementHint = plan.branchElement,
            subLabel = if (language == "zh" || animal.isBlank()) null else animal,
            detail = branchDetail,
            expanded = true,
            highlighted = false,
            onClick = onBranchClick,
        )
        if (!compact && plan.branchGodRu.isNotBlank()) {
            HelpCell(
                height = 32f,
                text = plan.branchGodRu,
                onSelect = onSelect,
                title = plan.branchGodRu,
                body = BaziGlossary.tenGodHelp(plan.branchAbbr, plan.branchGodRu),
            ) {
                Text(text = plan.branchGodRu, textAlign = TextAlign.Center)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Always at least one row so that columns keep the same height.
            plan.hiddenStems.ifEmpty { listOf(HiddenStem("", "", "", "")) }.take(3).forEach { hidden ->
                if (hidden.stem.isBlank()) {
                    // A blank stem, including the padding placeholder, reserves the same 28 dp as
                    // a chip, keeping the rows of adjacent columns aligned.
                    Spacer(Modifier.height(28.dp))
                } else {
                    // The element comes from the hidden stem's own hint or its glyph, while
                    // polarity always comes from the glyph.
                    val element = resolveElement(hidden.stem, hidden.element)
                    val polarity = stemPolarity(hidden.stem)
                    val elementNamesRu = mapOf(
                        "wood" to "Дерево",
                        "fire" to "Огонь",
                        "earth" to "Земля",
                        "metal" to "Металл",
                        "water" to "Вода",
                    )
                    // Example: hidden stem "丙" in Russian mode gives "丙 Огонь" plus the glossary
                    // suffix for "Yang"; in Chinese mode the label is just "丙".
                    val label = buildString {
                        append(hidden.stem)
                        if (language != "zh") {
                            append(' ')
                            append(elementNamesRu[element] ?: element)
                            append(BaziGlossary.polaritySuffix(polarity))
                        }
                    }
                    val onHiddenClick = remember(onSelect, hidden, plan, element, polarity) {
                        { onSelect(hidden.stem, BaziGlossary.tenGodHelp(hidden.abbr, hidden.godRu)) }
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(28.dp)
                            .background(FiveElementColors.elementOnColor(element), RoundedCornerShape(4.dp))
                            .clickable(onClick = onHiddenClick)
                            .padding(horizontal = 2.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = label,
                            color = FiveElementColors.elementColor(element),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
        // The help body is the glossary entry for the phase, or the raw phase text when the
        // glossary has no entry for it.
        if (plan.qiPhase.isNotBlank()) {
            HelpCell(
                height = 28f,
                text = plan.qiPhase,
                onSelect = onSelect,
                title = "Фаза ци",
                body = BaziGlossary.qiPhaseNames[plan.qiPhase] ?: plan.qiPhase,
            ) {
                Text(text = plan.qiPhase, textAlign = TextAlign.Center)
            }
        }
        if (plan.naYin.isNotBlank()) {
            HelpCell(
                height = 36f,
                text = plan.naYin,
                onSelect = onSelect,
                title = "Наинь",
                body = plan.naYin,
            ) {
                Text(text = plan.naYin, textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * Turns the raw chart map into PillarInfo values and renders them in a bordered, scrollable row
 * with an optional title, opening a help dialog for whichever cell was tapped last.
 */
@Composable
fun BaziChart(
    chart: Map<String, JsonElement>,
    language: String,
    modifier: Modifier = Modifier,
    compact: Boolean,
    title: String? = null,
    pillarList: List<String>? = null,
) {
    // Example: pillarList ["day", "year", "x"] gives day then year, and "x" is dropped. A list
    // with no known key, or a null or empty list, keeps all four pillars in hour, day, month, year
    // order.
    var order = timeUnits
    if (!pillarList.isNullOrEmpty()) {
        val picked = pillarList.mapNotNull { key -> timeUnits.firstOrNull { it.first == key } }
        if (picked.isNotEmpty()) {
            order = picked
        }
    }
    // For each pillar the data comes from chart[key] and from the entries of "ten_gods",
    // "qi_phases", "na_yin", "symbolic_stars" and "void" whose "pillar" field equals key. The
    // jsonObject and jsonArray accessors throw on a value of another JSON type, and only
    // readChartString catches such errors.
    val pillars = order.map { (key, labelRu, labelZh) ->
        val pillarObj = chart[key]?.jsonObject
        val tenGod = (chart["ten_gods"]?.jsonArray ?: emptyList())
            .firstOrNull { it.jsonObject["pillar"]?.jsonPrimitive?.contentOrNull == key }
            ?.jsonObject
        val analysis = chart["analysis"]?.jsonObject
        // The first of three sources that is present wins, even when its array is empty:
        // analysis.hidden_detail[key], then hidden_stems[key], then the top-level
        // hidden_detail[key].
        val hiddenArray = analysis?.get("hidden_detail")?.jsonObject?.get(key)?.jsonArray
            ?: chart["hidden_stems"]?.jsonObject?.get(key)?.jsonArray
            ?: chart["hidden_detail"]?.jsonObject?.get(key)?.jsonArray
        // An entry may be a bare string, which gets its element from the glyph and an empty god
        // and abbreviation. It may also be an object with "stem", "element", "god_ru", and
        // "abbr_en" or "abbr". Blank or missing stems are skipped, and at most three stems are
        // kept.
        val hiddenStems = (
            hiddenArray?.mapNotNull { entry ->
                if (entry is JsonPrimitive) {
                    val stem = entry.content
                    if (stem.isNotBlank()) HiddenStem(stem, resolveElement(stem, null), "", "") else null
                } else {
                    val obj = entry.jsonObject
                    val stem = obj["stem"]?.jsonPrimitive?.contentOrNull
                    if (stem == null || stem.isBlank()) {
                        null
                    } else {
                        val elementName = obj["element"]?.jsonPrimitive?.contentOrNull
                        HiddenStem(
                            stem,
                            resolveElement(stem, elementName),
                            obj["god_ru"]?.jsonPrimitive?.contentOrNull ?: "",
                            obj["abbr_en"]?.jsonPrimitive?.contentOrNull
                                ?: obj["abbr"]?.jsonPrimitive?.contentOrNull
                                ?: "",
                        )
                    }
                }
            } ?: emptyList()
            ).take(3)
        val qiPhase = (chart["qi_phases"]?.jsonArray ?: emptyList())
            .firstOrNull { it.jsonObject["pillar"]?.jsonPrimitive?.contentOrNull == key }
            ?.jsonObject
        val naYin = (chart["na_yin"]?.jsonArray ?: emptyList())
            .firstOrNull { it.jsonObject["pillar"]?.jsonPrimitive?.contentOrNull == key }
            ?.jsonObject
        // "name_ru" is preferred over "name", entries with neither are skipped, and only the first
        // three stars of this pillar are kept.
        val stars = (chart["symbolic_stars"]?.jsonArray ?: emptyList())
            .filter { it.jsonObject["pillar"]?.jsonPrimitive?.contentOrNull == key }
            .mapNotNull { star ->
                star.jsonObject["name_ru"]?.jsonPrimitive?.contentOrNull
                    ?: star.jsonObject["name"]?.jsonPrimitive?.contentOrNull
            }
            .take(3)
        // A pillar is void when any matching entry has an "is_void" whose primitive content is
        // "true" or whose JSON text contains "true". Both boolean true and the string "true"
        // qualify. A non-primitive flag makes jsonPrimitive throw, which yields null and leaves
        // only the text check.
        val isVoid = (chart["void"]?.jsonArray ?: emptyList()).any { entry ->
            val obj = entry.jsonObject
            val flag = obj["is_void"]
            if (obj["pillar"]?.jsonPrimitive?.contentOrNull == key && flag != null) {
                val flagText = try {
                    flag.jsonPrimitive.contentOrNull
                } catch (_: Throwable) {
                    null
                }
                flagText == "true" || flag.toString().contains("true")
            } else {
                false
            }
        }
        // A missing stem or branch is shown as "—"; that glyph is in neither table, so its element
        // falls back to "earth" and its polarity to "".
        val stem = readChartString("stem", pillarObj) ?: "—"
        val branch = readChartString("branch", pillarObj) ?: "—"
        val stemElement = resolveElement(stem, readChartString("element", pillarObj))
        // The branch element is taken from an explicit "branch_element" that normalizeElement
        // recognises, then from the branch table by glyph, and otherwise is "earth".
        val branchElement = normalizeElement(readChartString("branch_element", pillarObj))
            ?: branchElements[branch.trim().firstOrNull()?.toString()]
            ?: branchElements[branch.trim()]
            ?: "earth"
        val elementNamesRu = mapOf(
            "wood" to "Дерево",
            "fire" to "Огонь",
            "earth" to "Земля",
            "metal" to "Металл",
            "water" to "Вода",
        )
        val ganZhi = readChartString("gan_zhi", pillarObj) ?: "—"
        // The chart's non-blank "element_ru" is used first; otherwise the fixed Russian name for
        // the resolved key, which always exists because stemElement is one of the five keys.
        val stemElementRu = readChartString("element_ru", pillarObj)?.takeIf { it.isNotBlank() }
            ?: elementNamesRu[stemElement]
            ?: ""
        // Any present string, even a blank one, wins over deriving the polarity from the stem
        // glyph.
        val stemPolarityValue = readChartString("stem_polarity", pillarObj)
            ?: readChartString("polarity", pillarObj)
            ?: stemPolarity(stem)
        val branchElementRu = readChartString("branch_element_ru", pillarObj)?.takeIf { it.isNotBlank() }
            ?: elementNamesRu[branchElement]
            ?: ""
        // Without an explicit value, branch polarity follows the fixed split shown here, so "午"
        // gives "Yang", "亥" gives "Yin", and "—" gives "".
        val branchPolarity = readChartString("branch_polarity", pillarObj)
            ?: when (branch.trim().firstOrNull()?.toString()) {
                "子", "寅", "辰", "午", "申", "戌" -> "Yang"
                "丑", "卯", "巳", "未", "酉", "亥" -> "Yin"
                else -> ""
            }
        // The arguments are positional, so their order must match PillarInfo's constructor.
        // Ten-god abbreviations prefer the *_abbr_en fields, while qi phase and na yin prefer
        // their Russian fields.
        PillarInfo(
            key,
            labelRu,
            labelZh,
            ganZhi,
            stem,
            branch,
            stemElement,
            stemElementRu,
            stemPolarityValue,
            branchElement,
            branchElementRu,
            branchPolarity,
            readChartString("animal", pillarObj) ?: "",
            readChartString("stem_pinyin", pillarObj) ?: "",
            readChartString("branch_pinyin", pillarObj) ?: "",
            readChartString("stem_god_ru", tenGod) ?: "",
            readChartString("stem_abbr_en", tenGod) ?: readChartString("stem_abbr", tenGod) ?: "",
            readChartString("branch_god_ru", tenGod) ?: "",
            readChartString("branch_abbr_en", tenGod) ?: readChartString("branch_abbr", tenGod) ?: "",
            hiddenStems,
            readChartString("phase_ru", qiPhase) ?: readChartString("phase", qiPhase) ?: "",
            readChartString("na_yin_ru", naYin) ?: readChartString("na_yin", naYin) ?: "",
            isVoid,
            stars,
        )
    }

    val shape = RoundedCornerShape(12.dp)
    val borderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.55f)
    // Title and body are saved across configuration changes, so an open dialog reappears; the
    // dialog shows only while both are non-null.
    val helpTitle = rememberSaveable { mutableStateOf<String?>(null) }
    val helpBody = rememberSaveable { mutableStateOf<String?>(null) }

    Column(
        modifier = modifier
            .border(1.dp, borderColor, shape)
            .background(MaterialTheme.colorScheme.surface, shape)
            .padding(vertical = 8.dp),
    ) {
        if (title != null && title.isNotBlank()) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each column's callback writes both states in one click. It is remembered against the
            // state holders, which stay the same across recompositions.
            pillars.forEach { pillar ->
                val onSelect: (String, String) -> Unit = remember(helpTitle, helpBody) {
                    { selectedTitle, selectedBody ->
                        helpTitle.value = selectedTitle
                        helpBody.value = selectedBody
                    }
                }
                PillarDetails(pillar, language, compact, onSelect)
            }
        }
    }

    // Dismissing by tapping outside or pressing back, or pressing OK, clears both states and so
    // hides the dialog.
    if (helpTitle.value != null && helpBody.value != null) {
        val onDismiss: () -> Unit = remember(helpTitle, helpBody) {
            {
                helpTitle.value = null
                helpBody.value = null
            }
        }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    helpTitle.value = null
                    helpBody.value = null
                }) {
                    Text("OK")
                }
            },
            title = { Text(helpTitle.value ?: "") },
            text = { Text(helpBody.value ?: "") },
        )
    }
}

/**
 * A fixed-height clickable box around arbitrary content. When tapped it sends title and body to
 * onSelect, and when body is blank it sends the cell's text as the body instead.
 */
@Composable
fun HelpCell(
    height: Float,
    text: String,
    onSelect: (String, String) -> Unit,
    title: String,
    body: String,
    content: @Composable () -> Unit,
) {
    val onClick = remember(text, onSelect, title, body) {
        { onSelect(title, body.ifBlank { text }) }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Accepts English, Russian or Chinese element names, case-insensitively and after trimming, and
 * maps them to the English keys. Null, blank or unknown input gives null, so callers fall through
 * to the glyph tables.
 */
fun normalizeElement(raw: String?): String? {
    if (raw.isNullOrBlank()) return null
    return when (raw.lowercase().trim()) {
        "wood", "дерево", "木" -> "wood"
        "fire", "огонь", "火" -> "fire"
        "earth", "земля", "土" -> "earth"
        "metal", "металл", "金" -> "metal"
        "water", "вода", "水" -> "water"
        else -> null
    }
}

/**
 * A recognised hint wins, then the stem table by first character and then by the whole string,
 * then "earth". For example, "庚" with hint "Металл" gives "metal", and "X" with no hint gives
 * "earth".
 */
fun resolveElement(stemChar: String, elementHint: String?): String {
    val hinted = normalizeElement(elementHint)
    return hinted ?: stemElements[stemChar.trim().firstOrNull()?.toString()] ?: stemElements[stemChar.trim()] ?: "earth"
}

/**
 * Only the first trimmed character is examined; any glyph outside the ten stems, such as "—",
 * yields an empty string.
 */
fun stemPolarity(stemChar: String): String = when (stemChar.trim().firstOrNull()?.toString()) {
    "甲", "丙", "戊", "庚", "壬" -> "Yang"
    "乙", "丁", "己", "辛", "癸" -> "Yin"
    else -> ""
}

// Reads a primitive value as text; anything that is not a primitive yields null.
fun readChartString(key: String, source: Map<String, JsonElement>?): String? {
    // A null source or an absent key yields null, and a JSON null also yields null through
    // contentOrNull. Reading an object or array makes jsonPrimitive throw, and the catch turns
    // that into null.
    val element = source?.get(key) ?: return null
    return try {
        element.jsonPrimitive.contentOrNull
    } catch (_: Throwable) {
        null
    }
}

/**
 * Font padding is turned off so the glyph fits the fixed Text heights used in PillarCard, and it
 * is centred by the shared line-height style.
 */
fun cellTextStyle(fontSize: TextUnit, lineHeight: TextUnit): TextStyle = TextStyle(
    fontSize = fontSize,
    lineHeight = lineHeight,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = centeredLineHeight,
)
