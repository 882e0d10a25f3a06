/*
 * Renders the chart section as one horizontally scrolling row of up to three charts: the natal
 * chart, a one-column chart for the active luck pillar, and a transit chart. `pillarChartSection`
 * reads the natal map and the optional details object once, derives the header text and titles,
 * and reshapes parts of `details` into the chart-shaped maps that `BaziChart` is given. When the
 * luck or transit data cannot be built, a bordered placeholder box takes that chart's slot.
 * `drawDividerLabel` separates the slots, and `ChartComposables` is a standalone base class that
 * none of these functions use.
 */
package app.bazi.ui

import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.snapFlingBehavior
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalScrollCaptureInProgress
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.calc.BaZiTexts
import app.calc.BaziChart
import app.calc.ChartJson.childBoolean as jsonBooleanAt
import app.calc.ChartJson.childDouble as jsonDoubleAt
import app.calc.ChartJson.childObject as jsonObjectAt
import app.calc.ChartJson.childString as jsonStringAt
import app.calc.ChartJson.rootObject as objectAt
import app.calc.ChartJson.rootString as stringAt
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.HintText as ScrollHint
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put as putStringEntry

private const val STATE_IDLE: Int = 0

/**
 * `kind` is a non-open `val` fixed at 0, so it always equals `STATE_IDLE` and only the first
 * branch of each `when` is ever taken.
 */
abstract class ChartComposables {
    @JvmField
    val kind: Int = 0

    /**
     * The hash comes from the simple class name, so every instance of the same subclass hashes
     * alike.
     */
    override fun hashCode(): Int {
        when (kind) {
            STATE_IDLE -> return toString().hashCode()
            else -> return super.hashCode()
        }
    }

    override fun toString(): String {
        when (kind) {
            // `!!` throws when the class has no simple name, as with anonymous subclasses.
            STATE_IDLE -> return this::class.simpleName!!
            else -> return super.toString()
        }
    }
}

// Vertical "|" separator between the chart columns.
@Composable
fun drawDividerLabel() {
    // The 40.dp top padding pushes the separator down in its 8.dp-wide slot; the `Text` is centred
    // in what remains.
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .width(8.dp)
            .fillMaxHeight()
            .height(160.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "|",
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

@Composable
fun pillarChartSection(
    chart: Map<String, JsonElement>,
    details: JsonObject?,
    text: String,
) {
    // A missing day master becomes an empty string, which the header later shows as "—".
    val day = stringAt("day_master", chart) ?: ""
    val analysis = objectAt("analysis", chart)
    // Strength and element use opposite lookup orders: strength prefers the nested `analysis`
    // object and falls back to the root, while element and element_ru prefer the root and fall
    // back to `analysis`.
    val strength = analysis?.let { jsonStringAt("day_master_strength_ru", it) }
        ?: stringAt("day_master_strength_ru", chart)
    val element = stringAt("day_master_element", chart)
        ?: analysis?.let { jsonStringAt("day_master_element", it) }
    val elementRu = stringAt("day_master_element_ru", chart)
        ?: analysis?.let { jsonStringAt("day_master_element_ru", it) }
    val elementLabel = BaZiTexts.resolveElement(element, elementRu, day)

    val activeDaYun = details?.let { jsonObjectAt("active_da_yun", it) }
    val enriched = activeDaYun?.let { jsonObjectAt("enriched", it) }
    // Prefers the pillar's own `gan_zhi`. Otherwise it joins the enriched `stem` and `branch`,
    // treating a missing part as empty, so stem "A" with no branch gives "A". With neither source
    // the result is "".
    val daYunGanZhi = activeDaYun?.let { jsonStringAt("gan_zhi", it) }
        ?: (enriched?.let { (jsonStringAt("stem", it) ?: "") + (jsonStringAt("branch", it) ?: "") } ?: "")

    // Only an explicit JSON `true` counts as childhood; an absent or non-boolean flag means false.
    val inChildhood = if (details != null) jsonBooleanAt("in_childhood", details) == true else false
    // `toInt` truncates toward zero, so a start age of 7.9 becomes 7.
    val firstStartAge = details?.let { jsonDoubleAt("first_da_yun_start_age", it) }?.toInt()
    val firstStartYear = details?.let { jsonDoubleAt("first_da_yun_start_year", it) }?.toInt()

    // Childhood wins even when an active luck pillar is present. A missing first start age shows
    // as "?". The age-range title needs both `start_age` and `end_age`, and any other case falls
    // back to a fixed title.
    val daYunTitle = if (inChildhood) {
        "детский период · с ${firstStartAge ?: "?"} лет"
    } else if (activeDaYun != null &&
        jsonDoubleAt("start_age", activeDaYun) != null &&
        jsonDoubleAt("end_age", activeDaYun) != null
    ) {
        // Both values were checked non-null just above, so the range never prints "null". For
        // example, 8.0 and 17.9 give ages 8 and 17.
        val startAge = jsonDoubleAt("start_age", activeDaYun)?.toInt()
        val endAge = jsonDoubleAt("end_age", activeDaYun)?.toInt()
        "с $startAge до $endAge лет"
    } else {
        "Удача"
    }

    // Transit pillars taken from the details object, if it has any.
    val transit: Map<String, JsonElement>? = if (details != null) {
        // A transit chart exists only if `details` has a `year` or `day` entry; `hour` or `month`
        // alone do not count.
        if (details["year"] == null && details["day"] == null) {
            null
        } else {
            // `LinkedHashMap` keeps the insertion order: the pillars hour, day, month and year,
            // then `ten_gods`, `qi_phases` and `hidden_detail`. Absent keys are skipped rather
            // than stored as nulls.
            val result = LinkedHashMap<String, JsonElement>()
            for (key in listOf("hour", "day", "month", "year")) {
                val pillar = details[key]
                if (pillar != null) {
                    result[key] = pillar
                }
            }
            val tenGods = details["ten_gods"]
            if (tenGods != null) {
                result["ten_gods"] = tenGods
            }
            val qiPhases = details["qi_phases"]
            if (qiPhases != null) {
                result["qi_phases"] = qiPhases
            }
            val enrichedPillars = jsonObjectAt("enriched", details)
            if (enrichedPillars != null) {
                // Collects each enriched pillar's `hidden` entry under that pillar's key. Pillars
                // that are missing or lack `hidden` are left out.
                val hidden = LinkedHashMap<String, JsonElement>()
                for (key in listOf("hour", "day", "month", "year")) {
                    val pillar = jsonObjectAt(key, enrichedPillars)
                    if (pillar != null) {
                        val hiddenStems = pillar["hidden"]
                        if (hiddenStems != null) {
                            hidden[key] = hiddenStems
                        }
                    }
                }
                val hiddenDetail = JsonObject(hidden)
                // The object is built in any case but is stored only when at least one pillar
                // contributed hidden stems.
                if (hidden.isNotEmpty()) {
                    result["hidden_detail"] = hiddenDetail
                }
            }
            result
        }
    } else {
        null
    }

    // Single-column chart for the active luck pillar.
    val luckPillar: Map<String, JsonElement>? = if (enriched != null) {
        // Falls back to `daYunGanZhi`, which is itself `gan_zhi` or stem+branch, so an enriched
        // pillar always has some `gan_zhi` string, possibly empty.
        val ganZhi = jsonStringAt("gan_zhi", enriched) ?: daYunGanZhi
        val stemGod = jsonObjectAt("stem_god", enriched)
        val branchGod = jsonObjectAt("branch_god", enriched)
        val dayPillar = buildJsonObject {
            putStringEntry("gan_zhi", ganZhi)
            putStringEntry("stem", jsonStringAt("stem", enriched) ?: "")
            putStringEntry("branch", jsonStringAt("branch", enriched) ?: "")
            putStringEntry("element", jsonStringAt("element", enriched) ?: "")
            putStringEntry("element_ru", jsonStringAt("element_ru", enriched) ?: "")
            putStringEntry("branch_element", jsonStringAt("branch_element", enriched) ?: "")
            putStringEntry("branch_element_ru", jsonStringAt("branch_element_ru", enriched) ?: "")
            putStringEntry("animal", jsonStringAt("animal", enriched) ?: "")
            putStringEntry("stem_pinyin", jsonStringAt("stem_pinyin", enriched) ?: "")
            putStringEntry("branch_pinyin", jsonStringAt("branch_pinyin", enriched) ?: "")
        }
        // The single ten-gods entry is tagged with pillar "day" to match the only pillar built
        // above. Missing stem or branch god objects give empty strings rather than absent fields.
        val tenGods = buildJsonObject {
            put("pillar", JsonPrimitive("day"))
            put("stem_abbr_en", JsonPrimitive(stemGod?.let { jsonStringAt("abbr_en", it) } ?: ""))
            put("stem_god_ru", JsonPrimitive(stemGod?.let { jsonStringAt("god_ru", it) } ?: ""))
            put("branch_abbr_en", JsonPrimitive(branchGod?.let { jsonStringAt("abbr_en", it) } ?: ""))
            put("branch_god_ru", JsonPrimitive(branchGod?.let { jsonStringAt("god_ru", it) } ?: ""))
        }
        // A missing `hidden` list becomes an empty array, so `hidden_detail.day` is always
        // present.
        val hidden = enriched["hidden"] ?: JsonArray(emptyList())
        mapOf(
            "day" to dayPillar,
            "ten_gods" to JsonArray(listOf(tenGods)),
            "hidden_detail" to buildJsonObject { put("day", hidden) },
        )
    } else {
        null
    }

    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing)) {
        Text("Карта", style = MaterialTheme.typography.titleLarge)

        // Joins the parts with " · ", skipping a blank element label or strength. Day "X", an
        // empty label and strength "Y" give "Хозяин дня: X · Y".
        val builder = StringBuilder("Хозяин дня: ")
        builder.append(if (day.isBlank()) "—" else day)
        if (!elementLabel.isBlank()) {
            builder.append(" · ")
            builder.append(elementLabel)
        }
        if (strength != null && !strength.isBlank()) {
            builder.append(" · ")
            builder.append(strength)
        }
        val ccc = builder.toString()
        Text(
            ccc,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )

        // The transit badge appears only when `ref_date` exists. A missing `ref_time` leaves a
        // trailing space, which `trim` removes.
        val refDate = details?.let { jsonStringAt("ref_date", it) }
        if (refDate != null) {
            val refTime = details?.let { jsonStringAt("ref_time", it) }
            Text(
                ("Транзит: " + refDate + " " + (refTime ?: "")).trim(),
                modifier = Modifier
                    .border(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.35f), RoundedCornerShape(999.dp))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        }

        ScrollHint("← Прокрутите для натала, удачи и транзита →")

        // Slot widths are 320.dp for natal, 96.dp for luck or its placeholder, and 320.dp for
        // transit or a 280.dp placeholder. This exceeds narrow screens, which is why the row
        // scrolls.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing),
        ) {
            BaziChart(chart, text, Modifier.width(320.dp), true, "Натал")
            drawDividerLabel()
            if (luckPillar != null) {
                // The `day` key list matches the only pillar key in `luckPillar`.
                BaziChart(luckPillar, text, Modifier.width(96.dp), true, daYunTitle, listOf("day"))
            } else {
                Box(
                    modifier = Modifier
                        .width(96.dp)
                        .height(220.dp)
                        .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.4f), RoundedCornerShape(12.dp))
                        .padding(8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Starts from `daYunTitle`. In childhood with a known start age, a second line
                    // repeats the age and, if known, appends the start year after " · ".
                    val placeholder = StringBuilder()
                    placeholder.append(daYunTitle)
                    if (inChildhood && firstStartAge != null) {
                        placeholder.append("\nс $firstStartAge лет")
                        if (firstStartYear != null) {
                            placeholder.append(" · $firstStartYear")
                        }
                    }
                    Text(
                        placeholder.toString(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            drawDividerLabel()
            // `transit` is null when `details` is null or has neither `year` nor `day`, and then
            // the prompt box is shown instead.
            if (transit != null) {
                BaziChart(transit, text, Modifier.width(320.dp), true, "Транзит")
            } else {
                Box(
                    modifier = Modifier
                        .width(280.dp)
                        .height(220.dp)
                        .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.4f), RoundedCornerShape(12.dp))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "Укажите транзитную дату",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
