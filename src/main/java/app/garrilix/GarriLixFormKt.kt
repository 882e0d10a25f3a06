/*
 * Builds Compose UI from chart data: timelines of pillar cards read from a JSON pillars object,
 * and the birth-data form that drives calculating and saving a chart. fortuneCycleSection reads
 * fields through the ChartJson helpers and finds the active element of each list. It hands each
 * list to timelineBox, which lays items out in a scrolling row and centres the active one;
 * pillarCard draws each item. Tapping a card stores a title plus the text from
 * buildPillarDescription in saveable state, and a dialog shows while both are set. BirthFormScreen
 * keeps no copy of the form: edits go out through onFormChange as copied CalcFormState values and
 * come back in through state.
 */
@file:JvmName("GarriLixFormKt")

package app.garrilix

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calc.CalcFormState
import app.calc.CalcUiState
import birthform.FormFieldTexts
import app.calc.BaZiTexts.energyQuality as elementDescription
import app.calc.BaZiTexts.combineNotes as godDescription
import chart.ChartResult
import app.calc.ChartJson.childArray as arrayField
import app.calc.ChartJson.asObject
import app.calc.ChartJson.childBoolean as booleanField
import app.calc.ChartJson.childDouble as doubleField
import app.calc.ChartJson.childObject as objectField
import app.calc.ChartJson.childString as stringField
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.InfoTip
import app.ui.compose.ComposeHelpers.AppFilterChip as OptionChip
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.TitleBar as ScreenHeader
import app.ui.compose.ComposeHelpers.SecondaryButton
import app.markdown.DateField as DatePickerField
import app.markdown.TimeField
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import ru.renvivex.android.data.calc.PlaceResult
import app.theme.elements.SpacingTokens as Dimens
import app.theme.elements.FiveElementColors.elementOnColor as elementBackground
import app.theme.elements.FiveElementColors.elementColor

/**
 * Lays out count items in one horizontally scrolling row and scrolls so the item at activeIndex is
 * centred. The centring maths assumes every item is exactly itemWidth dp wide with no gaps, so
 * itemWidth must match the width the content lambda draws (76 here, the same as pillarCard's fixed
 * width). An activeIndex below zero, which is what indexOfFirst returns on no match, leaves the
 * row where it is.
 */
@Composable
fun timelineBox(
    count: Int,
    activeIndex: Int,
    itemWidth: Int,
    content: @Composable (Int) -> Unit
) {
    // Created outside BoxWithConstraints so the scroll position is kept across recompositions of
    // the box.
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // BoxWithConstraints is used only to read constraints.maxWidth, the visible row width in
    // pixels, for the centring target.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // scroll so that the active item sits in the middle of the visible row
        LaunchedEffect(activeIndex) {
            // The effect is keyed on activeIndex alone, so it runs again only when the active item
            // changes, not when the width or count changes.
            if (activeIndex >= 0) {
                val itemPx = with(density) { itemWidth.dp.toPx() }
                // Left edge of the active item minus half the free space around it. Example:
                // itemPx 152, activeIndex 5, maxWidth 1080 gives 760 - (1080 - 152) / 2 = 296, and
                // the item's centre at 836 then sits at the viewport centre 296 + 540.
                val target = itemPx * activeIndex - (constraints.maxWidth - itemPx) / 2
                // Items near the start give a negative target, so it is clamped at zero.
                scrollState.animateScrollTo(target.toInt().coerceAtLeast(0))
            }
        }
        Row(modifier = Modifier.horizontalScroll(scrollState)) {
            repeat(count) { index -> content(index) }
        }
    }
}

/**
 * Draws three timelines from pillars, the daYun list, the liuNian list and the liuYue list, each
 * with its active card highlighted and centred, above a one-line summary. When in_childhood is
 * true it also shows a note block, and the year list comes from the childhood object rather than
 * an active daYun item. Only title is read, to match month cards; subtitle is not read in the
 * body.
 */
@Composable
fun fortuneCycleSection(
    pillars: JsonObject,
    title: String?,
    subtitle: String?
) {
    // arrayField is used unchecked with isNotEmpty and size below, so it returns an array even
    // when the key is missing.
    val daYun = arrayField("da_yun", pillars)
    val inChildhood = booleanField("in_childhood", pillars) == true
    // Numbers arrive as doubles and are truncated to Int; a missing key leaves null, which then
    // matches no item's index or year.
    val activeDaYunIndex = doubleField("active_da_yun_index", pillars)?.toInt()
    val activeLiuNianYear = doubleField("active_liu_nian_year", pillars)?.toInt()
    val isForward = booleanField("is_forward", pillars) == false
    // Falls back to first_da_yun_start_age when start_age is absent.
    val startAge = (doubleField("start_age", pillars)
        ?: doubleField("first_da_yun_start_age", pillars))?.toInt()
    // The reverse fallback: first_da_yun_start_age wins, start_age is used only when it is
    // missing, so the two ages can differ when both keys are present.
    val firstStartAge = doubleField("first_da_yun_start_age", pillars)?.toInt() ?: startAge
    val firstStartYear = doubleField("first_da_yun_start_year", pillars)?.toInt()
    val childhood = objectField("childhood", pillars)
    val liuYue = arrayField("liu_yue", pillars)

    // Non-object elements are dropped here, so positions in daYunItems need not equal positions in
    // daYun; the timeline below searches daYun itself for that reason.
    val daYunItems = daYun
        .mapNotNull { asObject(it) }
    // An explicit is_active flag on any item takes priority; the index match with
    // active_da_yun_index is tried only when no item is flagged.
    val activeDaYun = daYunItems.firstOrNull { booleanField("is_active", it) == true }
        ?: daYunItems.firstOrNull { doubleField("index", it)?.toInt() == activeDaYunIndex }
    // Year list source, in order: the active daYun item's own liu_nian if non-empty, else the
    // childhood object's liu_nian when in childhood, else an empty array, which hides the year
    // timeline.
    val liuNian =
        if (activeDaYun != null && arrayField(
                "liu_nian",
                activeDaYun
            ).isNotEmpty()
        ) arrayField("liu_nian", activeDaYun)
        else if (inChildhood && childhood != null) arrayField("liu_nian", childhood)
        else JsonArray(emptyList())

    // Both branches build a list of parts and join them with " · "; missing ages print as "?", and
    // the start year is appended only when known.
    val summary = if (inChildhood) {
        val parts = listOf(
            "Детский период",
            "большая удача с ${firstStartAge ?: "?"} лет${
                firstStartYear?.let { " ($it г.)" } ?: ""
            }",
            if (isForward) "назад" else "вперёд"
        )
        parts.joinToString(" · ")
    } else {
        val parts = listOf(
            "Большая удача с ${
                startAge ?: "?"
            } лет",
            if (isForward) "назад" else "вперёд"
        )
        parts.joinToString(" · ")
    }

    // rememberSaveable keeps the open dialog across configuration changes; title and text are
    // always set or cleared together.
    var selectedTitle by rememberSaveable { mutableStateOf<String?>(null) }
    var selectedText by rememberSaveable { mutableStateOf<String?>(null) }

    Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)) {
        BodyText(summary)

        // Uses the childhood object's note_ru when present and otherwise a built-in message with
        // the same age and year as the summary.
        if (inChildhood) {
            Text(
                text = childhood?.let { stringField("note_ru", it) }
                    ?: "Большая удача ещё не началась: стартует с ${firstStartAge ?: "?"} лет${firstStartYear?.let { " ($it г.)" } ?: ""}. Сейчас видны годы до первого десятилетия и месяцы текущего года.",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.35f),
                        RoundedCornerShape(8.dp)
                    )
                    .padding(Dimens.spacingSmall),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Text(
            "Десятилетия",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleSmall
        )
        // Searched over raw daYun, not daYunItems, so the result is an index timelineBox can use
        // directly; it is -1 when nothing is active, and then no scroll happens.
        val activeDaYunPos = daYun.indexOfFirst { element ->
            val item = asObject(element)
            item != null && (booleanField("is_active", item) == true ||
                doubleField("index", item)?.toInt() == activeDaYunIndex)
        }
        // The same two tests as activeDaYunPos decide the highlight; keeping them identical keeps
        // the centred card and the highlighted card the same.
        timelineBox(daYun.size, activeDaYunPos, 76) { index ->
            val item = asObject(daYun[index])
            // The gan_zhi string serves as card title, stone fallback and dialog title.
            val ganZhi = item?.let { stringField("gan_zhi", it) }
            pillarCard(
                pillar = item,
                fallback = ganZhi,
                title = ganZhi.orEmpty(),
                subtitle = null,
                selected = item != null && (booleanField("is_active", item) == true ||
                    doubleField("index", item)?.toInt() == activeDaYunIndex),
                onClick = {
                    selectedTitle = ganZhi
                    selectedText = buildPillarDescription(ganZhi, null, item, null)
                }
            )
        }

        // The header names the active daYun item's gan_zhi, or the age limit when in childhood.
        if (liuNian.isNotEmpty()) {
            Text(
                if (inChildhood) "Годы до большой удачи · до ${firstStartAge ?: "?"} лет" else "Годы · ${
                    activeDaYun?.let {
                        stringField(
                            "gan_zhi",
                            it
                        )
                    }.orEmpty()
                }",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            // A year is active when flagged or when its year equals active_liu_nian_year; the
            // first match wins, so two flagged years centre the earlier one.
            val activeYearPos = liuNian.indexOfFirst { element ->
                val item = asObject(element)
                item != null && (booleanField("is_active", item) == true ||
                    doubleField("year", item)?.toInt() == activeLiuNianYear)
            }
            timelineBox(liuNian.size, activeYearPos, 76) { index ->
                val item = asObject(liuNian[index])
                // Example: a year value of 2024.0 becomes "2024"; a missing year gives null, so
                // the card title is empty and no fallback text shows.
                val year = item?.let { doubleField("year", it) }?.toInt()?.toString()
                pillarCard(
                    pillar = item,
                    fallback = year,
                    title = year.orEmpty(),
                    subtitle = item?.let { stringField("gan_zhi", it) },
                    selected = item != null && (booleanField("is_active", item) == true ||
                        doubleField("year", item)?.toInt() == activeLiuNianYear),
                    onClick = {
                        selectedTitle = year
                        selectedText = buildPillarDescription(year, null, item, null)
                    }
                )
            }
        }

        if (liuYue.isNotEmpty()) {
            // activeLiuNianYear may be null, in which case the header ends after the separator.
            Text(
                "Месяцы · ${activeLiuNianYear ?: ""}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            // A month is active when flagged or when its gan_zhi equals the non-blank title
            // parameter; a blank title disables the second test, so a month with empty gan_zhi
            // never matches.
            val activeMonthPos = liuYue.indexOfFirst { element ->
                val item = asObject(element)
                if (item == null) {
                    false
                } else {
                    val ganZhi = stringField("gan_zhi", item) ?: ""
                    booleanField("is_active", item) == true ||
                        !title.isNullOrBlank() && ganZhi == title
                }
            }
            timelineBox(liuYue.size, activeMonthPos, 76) { index ->
                val item = asObject(liuYue[index])
                // Missing gan_zhi becomes an empty string, so tapping such a card sets a blank
                // dialog title.
                val ganZhi = item?.let { stringField("gan_zhi", it) } ?: ""
                pillarCard(
                    pillar = item,
                    fallback = ganZhi,
                    title = ganZhi,
                    subtitle = null,
                    selected = item != null && (booleanField("is_active", item) == true ||
                        !title.isNullOrBlank() && ganZhi == title),
                    onClick = {
                        selectedTitle = ganZhi
                        selectedText = buildPillarDescription(ganZhi, null, item, null)
                    }
                )
            }
        }
    }

    // Copied into locals so the null checks smart-cast; the delegated state properties cannot be
    // smart-cast.
    val dialogTitle = selectedTitle
    val dialogText = selectedText
    if (dialogTitle != null && dialogText != null) {
        // Both dismissing and the OK button clear title and text, which hides the dialog on the
        // next composition.
        AlertDialog(
            onDismissRequest = {
                selectedTitle = null
                selectedText = null
            },
            confirmButton = {
                TextButton(onClick = {
                    selectedTitle = null
                    selectedText = null
                }) {
                    Text("OK")
                }
            },
            title = { Text(dialogTitle) },
            text = { Text(dialogText) }
        )
    }
}

/**
 * Draws one fixed 76 dp card for a pillar object: title, optional subtitle, stem god, the stem and
 * branch each on a tile coloured by their element, then the animal and branch god. Every JSON
 * lookup tolerates a null pillar, so a card with only title and fallback still renders. The whole
 * card calls onClick when tapped.
 */
@Composable
fun pillarCard(
    pillar: JsonObject?,
    fallback: String?,
    title: String,
    subtitle: String?,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Missing fields become empty strings, so the blank checks below decide which rows appear.
    val stemStr = pillar?.let { stringField("stem", it) } ?: ""
    val branchStr = pillar?.let { stringField("branch", it) } ?: ""
    val elementStr = pillar?.let { stringField("element", it) } ?: ""
    val branchElementStr = pillar?.let { stringField("branch_element", it) } ?: ""
    // Prefers god_ru and falls back to abbr_en; buildPillarDescription reads only god_ru, so the
    // card can show a label the dialog leaves out.
    val stemGod = pillar?.let { objectField("stem_god", it) }
        ?.let { stringField("god_ru", it) ?: stringField("abbr_en", it) }
    val branchGod = pillar?.let { objectField("branch_god", it) }
        ?.let { stringField("god_ru", it) ?: stringField("abbr_en", it) }
    val animal = pillar?.let { stringField("animal", it) }

    // Shared by border and background so both follow the same rounded outline.
    val shape = RoundedCornerShape(10.dp)
    // Selection is shown twice: a primary border at 2 dp instead of 1 dp, and a faint primary tint
    // behind the content.
    val borderColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
    }
    val bgColor = if (selected) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)
    } else {
        MaterialTheme.colorScheme.surface
    }

    // The 76 dp width here is what timelineBox's itemWidth of 76 assumes when it centres a card.
    Column(
        modifier = Modifier
            .width(76.dp)
            .border(if (selected) 2.dp else 1.dp, borderColor, shape)
            .background(bgColor, shape)
            .clickable(onClick = onClick)
            .padding(6.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            title,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall
        )
        if (!subtitle.isNullOrBlank()) {
            Text(
                subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
        if (!stemGod.isNullOrBlank()) {
            Text(
                stemGod,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        // Stem tile background and text colour both come from the stem's element string; when
        // there is no stem, the bold fallback text takes its place instead.
        if (stemStr.isNotBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(elementBackground(elementStr), RoundedCornerShape(6.dp))
                    .padding(vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stemStr,
                    color = elementColor(elementStr),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        } else if (!fallback.isNullOrBlank()) {
            Text(
                fallback,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
        }
        // The animal and branch god rows sit inside this check, so they never show without a
        // branch.
        if (branchStr.isNotBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(elementBackground(branchElementStr), RoundedCornerShape(6.dp))
                    .padding(vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    branchStr,
                    color = elementColor(branchElementStr),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            if (!animal.isNullOrBlank()) {
                Text(
                    animal,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp
                )
            }
            if (!branchGod.isNullOrBlank()) {
                Text(
                    branchGod,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 9.sp,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Builds the plain-text body of the pillar dialog, one line per item in a fixed order: title,
 * subtitle, extra, a stem line and its notes, then a branch line and its notes. Blank or null
 * inputs add nothing. The calls in fortuneCycleSection pass null for both subtitle and extra.
 */
fun buildPillarDescription(
    title: String?,
    subtitle: String?,
    pillar: JsonObject?,
    extra: String?
): String {
    val sb = StringBuilder()
    if (!title.isNullOrBlank()) sb.appendLine(title)
    if (!subtitle.isNullOrBlank()) sb.appendLine(subtitle)

    val stem = pillar?.let { stringField("stem", it) }
    val branch = pillar?.let { stringField("branch", it) }
    // The _ru keys are preferred and the plain element keys are the fallback, unlike pillarCard,
    // which only reads the plain ones for colours.
    val stemElement =
        pillar?.let { stringField("element_ru", it) ?: stringField("element", it) }
    val branchElement = pillar?.let {
        stringField("branch_element_ru", it) ?: stringField("branch_element", it)
    }
    // Only god_ru is read; an object holding just abbr_en adds no god to the text.
    val stemSixGod = pillar?.let { objectField("stem_god", it) }?.let { stringField("god_ru", it) }
    val branchSixGod = pillar?.let { objectField("branch_god", it) }?.let { stringField("god_ru", it) }
    val animal = pillar?.let { stringField("animal", it) }

    if (!extra.isNullOrBlank()) sb.appendLine("Столп: $extra")
    // Example: title "2024" with stem, element and god all present gives "2024", then "Ствол: stem
    // · element · god", then the god note line and the element note line, each ending in a
    // newline.
    if (!stem.isNullOrBlank()) {
        sb.append("Ствол: $stem")
        if (!stemElement.isNullOrBlank()) sb.append(" · $stemElement")
        if (!stemSixGod.isNullOrBlank()) sb.append(" · $stemSixGod")
        sb.appendLine()
        // godDescription's result is appended as its own line after the summary line.
        if (!stemSixGod.isNullOrBlank()) sb.appendLine(godDescription(null, stemSixGod))
        if (!stemElement.isNullOrBlank()) sb.appendLine(elementDescription(stemElement))
    }
    if (!branch.isNullOrBlank()) {
        sb.append("Ветвь: $branch")
        if (!branchElement.isNullOrBlank()) sb.append(" · $branchElement")
        if (!animal.isNullOrBlank()) sb.append(" · $animal")
        if (!branchSixGod.isNullOrBlank()) sb.append(" · $branchSixGod")
        sb.appendLine()
        if (!branchSixGod.isNullOrBlank()) sb.appendLine(godDescription(null, branchSixGod))
        if (!branchElement.isNullOrBlank()) sb.appendLine(elementDescription(branchElement))
    }
    // When no line was appended at all, a single fixed message is returned, so the dialog body is
    // never empty.
    if (sb.isEmpty()) sb.append("Нет подробной расшифровки для этого периода.")
    return sb.toString()
}



/**
 * Birth-data screen used in two modes. With isSaved false it shows a Calculate button, then the
 * chart result, a name field and a Save button gated by the chart limit. With isSaved true the
 * name field comes first and one button saves directly, gated by canSave. Form fields are not held
 * locally: each edit calls onFormChange with a copy of state.form, and the screen shows what comes
 * back, so the caller must feed the new form into state for edits to appear.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BirthFormScreen(
    state: CalcUiState,
    paddingValues: PaddingValues,
    onFormChange: (CalcFormState) -> Unit,
    onSearchPlaces: (String) -> Unit,
    onSelectPlace: (PlaceResult) -> Unit,
    onCalculate: () -> Unit,
    onSave: (String) -> Unit,
    onBack: () -> Unit,
    onOpenChart: (() -> Unit)? = null,
    isSaved: Boolean = false
) {
    // The chart name lives only here and is passed to onSave; it is not part of CalcFormState.
    var name by rememberSaveable { mutableStateOf("") }
    var showZiHourMenu by rememberSaveable { mutableStateOf(false) }
    var showAdvanced by rememberSaveable { mutableStateOf(false) }
    // Set when the user types in the city field and cleared on dismiss or choice.
    var showPlaces by rememberSaveable { mutableStateOf(false) }

    val form = state.form
    val chartsUsed = state.chartsUsed
    val chartsMax = state.chartsMax

    // True only outside saved mode and only when both counts are known; example: 3 used of 3
    // allowed disables the post-result Save button.
    val atLimit = !isSaved && chartsUsed != null && chartsMax != null && chartsUsed >= chartsMax

    val accent = "Открыть мою карту"

    // the name and every birth field must be filled in before the chart can be saved
    val canSave = name.trim().length >= 2 && form.gender != null &&
        form.date.isNotBlank() && form.time.isNotBlank() && form.place.isNotBlank() &&
        form.timezone.isNotBlank() && form.lat.isNotBlank() && form.lon.isNotBlank()

    // search
    val locationFocus = remember { BringIntoViewRequester() }
    // Shared by both name fields; only one of them is composed at a time, since one sits under
    // isSaved and the other under !isSaved.
    val nameFocus = remember { BringIntoViewRequester() }
    // Needed because bringIntoView is a suspend call and onFocusChanged is not a coroutine.
    val scope = rememberCoroutineScope()

    // Padding order matters: outer paddings and imePadding sit outside the scroll so the scrolled
    // area shrinks above the keyboard, while the bottom padding follows verticalScroll and scrolls
    // with the content.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .imePadding()
            .padding(horizontal = Dimens.screenPadding)
            .padding(top = Dimens.screenPadding)
            .verticalScroll(rememberScrollState())
            .padding(bottom = Dimens.bottomPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {

        ScreenHeader(
            title = if (isSaved) "Ваша карта Ба Цзы" else "Новая карта Ба Цзы",
            subtitle = if (isSaved) {
                "Сначала сохраните основную карту — без неё совместимость и люди недоступны"
            } else {
                "Координаты и пояс подставятся после выбора города"
            },
            onBack = if (isSaved) null else onBack
        )


        // The count is shown only when both numbers are known.
        if (!isSaved && chartsUsed != null && chartsMax != null) {
            BodyText(text = "Сохранено карт: $chartsUsed из $chartsMax")
        }
        if (isSaved) {

            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(nameFocus)
                    .onFocusChanged { if (it.isFocused) scope.launch { nameFocus.bringIntoView() } },
                label = FormFieldTexts.nameLabel,
                placeholder = FormFieldTexts.namePlaceholder,
                singleLine = true,
                shape = MaterialTheme.shapes.medium
            )

            BodyText(text = "Имя и пол нужны сразу — так работает поиск людей и совместимость")
        }
        DatePickerField(
            value = form.date,
            onValueChange = { onFormChange(form.copy(date = it)) },
            label = "Дата рождения"
        )



        TimeField(
            value = form.time,
            onValueChange = { onFormChange(form.copy(time = it)) },
            label = "Время рождения"
        )

        Column {
            // Typing does not write form.place here; it only starts a search. The shown text
            // changes only when the caller updates form.place, for example after onSelectPlace.
            OutlinedTextField(
                value = form.place,
                onValueChange = {
                    onSearchPlaces(it)
                    showPlaces = true
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(locationFocus)
                    .onFocusChanged { if (it.isFocused) scope.launch { locationFocus.bringIntoView() } },
                label = FormFieldTexts.cityLabel,
                placeholder = FormFieldTexts.cityPlaceholder,
                singleLine = true,
                shape = MaterialTheme.shapes.medium
            )
            if (state.searchingPlaces) {
                Text("Ищем города…", style = MaterialTheme.typography.bodySmall)
            }
            // Opens only when the user has typed and results exist, so a search that returns
            // nothing shows no menu.
            DropdownMenu(
                expanded = showPlaces && state.placeResults.isNotEmpty(),
                onDismissRequest = { showPlaces = false }
            ) {
                state.placeResults.forEach { place ->
                    DropdownMenuItem(
                        text = { Text(place.label) },
                        onClick = {
                            onSelectPlace(place)
                            showPlaces = false
                        }
                    )
                }
            }
            // Shown once timezone or latitude is set, with dashes for blank parts; example: blank
            // timezone, lat "55.75", blank lon gives "— · 55.75, —".
            if (form.timezone.isNotBlank() || form.lat.isNotBlank()) {
                val location = StringBuilder()
                location.append(if (form.timezone.isBlank()) "—" else form.timezone)
                // The coordinate pair is appended only when at least one of lat or lon is present.
                if (form.lat.isNotBlank() || form.lon.isNotBlank()) {
                    location.append(" · ")
                    location.append(if (form.lat.isBlank()) "—" else form.lat)
                    location.append(", ")
                    location.append(if (form.lon.isBlank()) "—" else form.lon)
                }
                BodyText(text = location.toString())
            }
        }

        Text("Пол", style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
            // Gender is stored as 1 for this chip and 0 for the other; null means neither is
            // selected and blocks canSave.
            OptionChip(
                "Мужчина",
                selected = form.gender == 1,
                onClick = { onFormChange(form.copy(gender = 1)) }
            )
            OptionChip(
                "Женщина",
                selected = form.gender == 0,
                onClick = { onFormChange(form.copy(gender = 0)) }
            )
        }

        TextButton(onClick = { showAdvanced = !showAdvanced }) {
            Text(if (showAdvanced) "Скрыть дополнительные настройки" else "Дополнительные настройки")
        }

        if (showAdvanced) {
            Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)) {
                Column {
                    // Any value not listed, including an empty one, falls to the else label.
                    val ziHourLabel = when (form.ratHourMode) {
                        "early" -> "По умолчанию"
                        "late" -> "Поздний"
                        "unified" -> "Единый"
                        else -> "Ранний"
                    }
                    SecondaryButton(
                        "Час Цзы: $ziHourLabel",
                        onClick = { showZiHourMenu = true },
                        modifier = Modifier.fillMaxWidth()
                    )
                    DropdownMenu(
                        expanded = showZiHourMenu,
                        onDismissRequest = { showZiHourMenu = false }
                    ) {
                        // Choosing a mode writes it through onFormChange and closes the menu; only
                        // these three values can be picked here.
                        listOf(
                            "early" to "По умолчанию",
                            "late" to "Поздний",
                            "unified" to "Единый"
                        ).forEach { (mode, label) ->
                            DropdownMenuItem(
                                text = { Text(label) },
                                onClick = {
                                    onFormChange(form.copy(ratHourMode = mode))
                                    showZiHourMenu = false
                                }
                            )
                        }
                    }
                }
                // The transit date and time fields are composed only while showAdvanced is true,
                // but their values stay in the form when hidden.
                DatePickerField(
                    value = form.transitDate,
                    onValueChange = { onFormChange(form.copy(transitDate = it)) },
                    label = "Дата транзита"
                )
                TimeField(
                    value = form.transitTime,
                    onValueChange = { onFormChange(form.copy(transitTime = it)) },
                    label = "Время транзита"
                )
            }
        }

        if (state.error != null) {
            // The error from state shows until the caller clears it.
            Text(
                text = state.error,
                color = MaterialTheme.colorScheme.error
            )
        }



        if (!isSaved) {

            // Disabled while loading, and the loading flag also drives the button's own progress
            // display.
            PrimaryButton(
                text = "Рассчитать карту",
                onClick = onCalculate,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.loading,
                loading = state.loading
            )
        }

        if (isSaved) {
            // Unlike the post-result Save button, this one also needs canSave, so a short name or
            // an empty birth field keeps it disabled.
            PrimaryButton(
                text = "Сохранить и продолжить",
                onClick = { onSave(name) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.loading && canSave,
                loading = state.loading
            )
        }

        // Copied into a local so the null check smart-casts before it is passed to ChartResult.
        val result = state.chart
        if (result != null) {
            if (!isSaved) {
                InfoTip("tip_birth_datetime_place", "Зачем точные дата, время и место", null)
                ChartResult(result)
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .bringIntoViewRequester(nameFocus)
                        .onFocusChanged { if (it.isFocused) scope.launch { nameFocus.bringIntoView() } },
                    label = FormFieldTexts.chartNameLabel,
                    singleLine = true,
                    shape = MaterialTheme.shapes.medium
                )
                // Gated only by loading and atLimit; the button text changes once the limit is
                // reached.
                PrimaryButton(
                    text = if (atLimit) "Лимит сохранения достигнут" else "Сохранить карту",
                    onClick = { onSave(name) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.loading && !atLimit
                )
                InfoTip("tip_day_master", "Дневная доминанта на карте", null)
                InfoTip("tip_four_pillars", "Как читать 4 столпа", null)
                InfoTip("tip_wuxing_balance", "Баланс У-Син", null)
                // The extra button appears only when the caller supplies onOpenChart.
                if (onOpenChart != null) {
                    SecondaryButton(accent, onClick = onOpenChart, modifier = Modifier.fillMaxWidth())
                }
            }
        }

        // Shown outside saved mode once the caller reports a saved id.
        if (!isSaved && state.savedId != null) {
            Text("Карта сохранена", color = MaterialTheme.colorScheme.primary)
        }
    }
}
