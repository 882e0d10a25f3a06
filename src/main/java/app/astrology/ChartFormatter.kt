/*
 * Turns a parsed chart JSON map into a flat list of display lines, one list entry per printed
 * line. buildChartLines reads each top-level section through StemNavigator lookups and appends a
 * header and indented rows. It hands pillars to formatPillarLine and yearly and monthly luck rows
 * to formatYearEntries and formatMonthEntries, which both use describeTenGods for a short ten-gods
 * summary. Most field reads try a `_ru` key first, then a plain key, then a placeholder such as
 * "—" or "?". The small helpers return null or a fallback instead of throwing on an unexpected
 * JSON shape, and the object keeps no mutable state, so its functions can be called in any order.
 */
package app.astrology

import app.calc.ChartJson as StemNavigator
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stateless singleton: every function reads only its arguments and the immutable pillarLabels map,
 * so concurrent callers share nothing that changes.
 */
object ChartFormatter {
    /**
     * Maps the pillar keys used in the JSON ("year", "month", "day", "hour") to the Russian
     * headings shown to the user; pillarLabel falls back to the raw key for anything not listed
     * here.
     */
    val pillarLabels = mapOf(
        "year" to "Год",
        "month" to "Месяц",
        "day" to "День",
        "hour" to "Час",
    )

    /**
     * Wraps the throwing `jsonObject` accessor in runCatching, so a primitive, array or JsonNull
     * yields null; callers use this with `return@forEach` to skip malformed entries instead of
     * aborting the whole render.
     */
    fun asObject(value: JsonElement): JsonObject? =
        value.runCatching { jsonObject }.getOrNull()

    /**
     * Returns the text of a JSON primitive, whether quoted or not, and null for objects and arrays
     * because `jsonPrimitive` throws on them; under kotlinx.serialization JsonNull counts as a
     * primitive and yields "null".
     */
    fun asText(value: JsonElement): String? =
        value.runCatching { jsonPrimitive.content }.getOrNull()

    // Renders the chart JSON as readable text lines, one section after another.
    fun buildChartLines(root: Map<String, JsonElement>): List<String> {
        // All section objects are looked up once up front; hiddenCalc sits nested inside analysis
        // rather than at the root, so it is null whenever analysis is absent.
        val analysis = StemNavigator.rootObject("analysis", root)
        val auxCalc = StemNavigator.rootObject("hidden_stems", root)
        val hiddenCalc = analysis?.let { StemNavigator.childObject("hidden_detail", it) }
        // Two root keys are accepted for luck data; "luck_cycles" wins when both exist, and "luck"
        // is read only when the first lookup gives null.
        val luckData = StemNavigator.rootObject("luck_cycles", root) ?: StemNavigator.rootObject("luck", root)
        val directions = StemNavigator.rootObject("directions", root)
        val transit = StemNavigator.rootObject("transit", root)

        // Sections are separated by an empty-string entry; each optional section adds its own
        // leading blank only when it actually prints, so no double blank lines appear between
        // skipped sections.
        val result = mutableListOf<String>()

        val dayMaster = StemNavigator.rootString("day_master", root)
        // Element fallback order is root Russian, root plain, analysis Russian, analysis plain;
        // the first non-null value stops the chain.
        val dayMasterElement = StemNavigator.rootString("day_master_element_ru", root)
            ?: StemNavigator.rootString("day_master_element", root)
            ?: analysis?.let { StemNavigator.childString("day_master_element_ru", it) }
            ?: analysis?.let { StemNavigator.childString("day_master_element", it) }
        // Strength uses the reverse priority of the element: the value inside analysis is
        // preferred and the root key is only a fallback.
        val dayMasterStrength = analysis?.let { StemNavigator.childString("day_master_strength_ru", it) }
            ?: StemNavigator.rootString("day_master_strength_ru", root)
        // joinNonEmpty drops null and blank parts, e.g. ("甲", null, "сильный") gives "甲 ·
        // сильный"; if all three are missing the line shows "—".
        val dayMasterLine = joinNonEmpty(dayMaster, dayMasterElement, dayMasterStrength).ifBlank { "—" }

        // The card heading, the solar and wall-clock times, the day master line and the four
        // pillar lines are written unconditionally, so a nearly empty root still yields a fixed
        // header with dashes.
        result += "=== Карта ==="
        val solarTime = StemNavigator.rootString("solar_time_used", root) ?: "—"
        val wallClock = StemNavigator.rootString("wall_clock", root) ?: "—"
        result += "Солнечное время: $solarTime · настенные часы: $wallClock"
        result += "День-мастер: $dayMasterLine"
        result += ""

        result += "Столпы:"
        // Each pillar gets its root object plus two optional hidden-stem arrays under the same
        // pillar key; formatPillarLine prefers the detailed array and uses the plain one only when
        // the detailed list yields nothing.
        result += formatPillarLine("  Год", StemNavigator.rootObject("year", root), hiddenCalc?.let { StemNavigator.childArray("year", it) }, auxCalc?.let { StemNavigator.childArray("year", it) })
        result += formatPillarLine("  Месяц", StemNavigator.rootObject("month", root), hiddenCalc?.let { StemNavigator.childArray("month", it) }, auxCalc?.let { StemNavigator.childArray("month", it) })
        result += formatPillarLine("  День", StemNavigator.rootObject("day", root), hiddenCalc?.let { StemNavigator.childArray("day", it) }, auxCalc?.let { StemNavigator.childArray("day", it) })
        result += formatPillarLine("  Час", StemNavigator.rootObject("hour", root), hiddenCalc?.let { StemNavigator.childArray("hour", it) }, auxCalc?.let { StemNavigator.childArray("hour", it) })

        // An absent or empty na_yin array skips the whole section, header included.
        StemNavigator.rootArray("na_yin", root).takeIf { it.isNotEmpty() }?.let { naYinEntries ->
            result += ""
            result += "На Инь:"
            naYinEntries.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                val ru = StemNavigator.childString("na_yin_ru", entryObj)
                val en = StemNavigator.childString("na_yin", entryObj)
                // Russian text is shown first; the plain value is appended only when both exist
                // and differ. For example ru="X", en="Y" gives "X · Y", and en alone gives "Y".
                // With neither present the row ends in ": " with nothing after it.
                val naYinVal = joinNonEmpty(ru ?: en, if (ru != null && en != null && en != ru) en else null)
                result += "  ${pillarLabel(StemNavigator.childString("pillar", entryObj))}: $naYinVal"
                StemNavigator.childString("description_ru", entryObj)?.takeIf { it.isNotBlank() }?.let {
                    result += "    $it"
                }
            }
        }

        val voidCycle = StemNavigator.rootObject("void_day_cycle", root)
        // Branch values are turned into text and non-primitives are dropped; they are later joined
        // with no separator, so ["戌","亥"] prints as "戌亥".
        val voidBranches = voidCycle?.let { StemNavigator.childArray("branches", it) }?.mapNotNull { asText(it) }.orEmpty()
        val voids = StemNavigator.rootArray("void", root)
        // The void section appears if either the branch list from void_day_cycle or the per-pillar
        // void array has content; either part may print without the other.
        if (voidBranches.isNotEmpty() || voids.isNotEmpty()) {
            result += ""
            result += "Пустота дня (空亡):"
            if (voidBranches.isNotEmpty()) {
                val voidLabel = voidCycle?.let { StemNavigator.childString("label_ru", it) }
                result += "  Ветви: ${voidBranches.joinToString("")}" + if (!voidLabel.isNullOrBlank()) " · $voidLabel" else ""
            }
            voids.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                // Only an explicit true marks a pillar; false, a non-boolean or an absent is_void
                // prints nothing for that entry.
                if (StemNavigator.childBoolean("is_void", entryObj) == true) {
                    result += "  ${pillarLabel(StemNavigator.childString("pillar", entryObj))}: в пустоте"
                }
            }
        }

        val qiPhases = StemNavigator.rootArray("qi_phases", root)
        if (qiPhases.isNotEmpty()) {
            result += ""
            result += "Фазы ци (十二长生):"
            qiPhases.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                val pillar = pillarLabel(StemNavigator.childString("pillar", entryObj))
                // Russian phase first, plain phase second, "—" last, so an entry that has only a
                // pillar still produces a row.
                val phase = StemNavigator.childString("phase_ru", entryObj) ?: StemNavigator.childString("phase", entryObj) ?: "—"
                result += "  $pillar: $phase"
            }
        }

        val clashes = StemNavigator.rootArray("clashes", root)
        if (clashes.isNotEmpty()) {
            result += ""
            result += "Столкновения:"
            clashes.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                val branches = StemNavigator.childArray("branches", entryObj).mapNotNull { asText(it) }
                // The label falls back to "pair" and then "—"; the branches, if any, follow joined
                // with an en dash, e.g. ["子","午"] gives "label · 子–午".
                val label = StemNavigator.childString("label", entryObj) ?: StemNavigator.childString("pair", entryObj) ?: "—"
                result += "  $label" + if (branches.isNotEmpty()) " · ${branches.joinToString("–")}" else ""
            }
        }

        val tenGods = StemNavigator.rootArray("ten_gods", root)
        if (tenGods.isNotEmpty()) {
            result += ""
            result += "Десять богов:"
            tenGods.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                val pillar = pillarLabel(StemNavigator.childString("pillar", entryObj))
                val stem = StemNavigator.childString("stem_god_ru", entryObj) ?: StemNavigator.childString("stem_god", entryObj) ?: "—"
                val branch = StemNavigator.childString("branch_god_ru", entryObj) ?: StemNavigator.childString("branch_god", entryObj) ?: "—"
                result += "  $pillar: стебель $stem · ветвь $branch"
            }
        }

        // The matrix section needs analysis.ten_god_matrix to exist and at least one of its
        // summary or rows arrays to be non-empty; otherwise no header is printed.
        analysis?.let { StemNavigator.childObject("ten_god_matrix", it) }?.let { matrix ->
            val matrixSummary = StemNavigator.childArray("summary", matrix)
            val matrixRows = StemNavigator.childArray("rows", matrix)
            if (matrixSummary.isNotEmpty() || matrixRows.isNotEmpty()) {
                result += ""
                result += "Матрица десяти богов:"
                if (matrixSummary.isNotEmpty()) {
                    result += "  Итого:"
                    matrixSummary.forEach { entry ->
                        val entryObj = asObject(entry) ?: return@forEach
                        val abbr = StemNavigator.childString("abbr_en", entryObj) ?: StemNavigator.childString("abbr", entryObj) ?: "?"
                        // Weight is read as a string first and as a double second, so a numeric
                        // 2.5 prints as "2.5" and 3.0 prints as "3.0"; count is also truncated
                        // with toInt, so 3.0 becomes "3", and a missing count drops the "шт."
                        // suffix.
                        val weighted = StemNavigator.childString("weighted", entryObj) ?: StemNavigator.childDouble("weighted", entryObj)?.toString() ?: "—"
                        val count = StemNavigator.childString("count", entryObj) ?: StemNavigator.childDouble("count", entryObj)?.toInt()?.toString()
                        result += "    $abbr: вес $weighted" + (if (count != null) " · шт. $count" else "")
                    }
                }
                matrixRows.forEach { row ->
                    val rowObj = asObject(row) ?: return@forEach
                    // Each hidden item becomes "stem · god", with god taken from god_ru, then
                    // abbr_en, then abbr; items that are non-objects or that yield a blank string
                    // are removed before joining with "; ".
                    val hidden = StemNavigator.childArray("hidden", rowObj)
                        .mapNotNull { item ->
                            val itemObj = asObject(item) ?: return@mapNotNull null
                            val stem = StemNavigator.childString("stem", itemObj)
                            val god = StemNavigator.childString("god_ru", itemObj) ?: StemNavigator.childString("abbr_en", itemObj) ?: StemNavigator.childString("abbr", itemObj)
                            joinNonEmpty(stem, god).takeIf { it.isNotBlank() }
                        }
                    val hiddenLabel = hidden.joinToString("; ")
                    val pillar = pillarLabel(StemNavigator.childString("pillar", rowObj))
                    val stemGod = StemNavigator.childString("stem_god_ru", rowObj) ?: StemNavigator.childString("stem_abbr_en", rowObj) ?: "—"
                    val branchGod = StemNavigator.childString("branch_god_ru", rowObj) ?: StemNavigator.childString("branch_abbr_en", rowObj) ?: "—"
                    result += "  $pillar: стебель $stemGod · ветвь $branchGod" + (if (hiddenLabel.isNotBlank()) " · скрытые $hiddenLabel" else "")
                }
            }
        }

        // The balance block is printed if analysis holds a non-empty gods array or an
        // element_shares object; the useful, harmful, abundance and strategy lines below live
        // inside this block and are not printed without it.
        val gods = analysis?.let { StemNavigator.childArray("gods", it) }.orEmpty()
        val shares = analysis?.let { StemNavigator.childObject("element_shares", it) }
        if (gods.isNotEmpty() || shares != null) {
            result += ""
            result += "Баланс стихий:"
            // The gods array takes precedence, and element_shares is rendered only when gods is
            // empty, so a chart never shows both lists.
            if (gods.isNotEmpty()) {
                gods.forEach { entry ->
                    val entryObj = asObject(entry) ?: return@forEach
                    val name = StemNavigator.childString("name_ru", entryObj) ?: StemNavigator.childString("name", entryObj) ?: StemNavigator.childString("element", entryObj) ?: "?"
                    val share = StemNavigator.childString("share", entryObj) ?: StemNavigator.childString("pct", entryObj) ?: StemNavigator.childString("score", entryObj) ?: "—"
                    result += "  $name: $share"
                }
            } else if (shares != null) {
                shares.forEach { (name, value) ->
                    val displayValue = value.runCatching { jsonPrimitive.content }.getOrNull() ?: value.toString()
                    result += "  $name: $displayValue"
                }
            }

            // Three keys are tried in order for useful elements; the JSON value may be an array or
            // a scalar, and describeValue flattens either into text.
            val useful = analysis?.get("useful_elements_ru") ?: analysis?.get("useful_elements") ?: analysis?.get("useful_gods")
            if (useful != null) result += "Полезные: ${describeValue(useful)}"

            val harmful = analysis?.get("harmful_elements_ru") ?: analysis?.get("harmful_elements")
            if (harmful != null) result += "Вредные: ${describeValue(harmful)}"

            // When abundance_summary exists, the root-level scarce_elements key in analysis is
            // ignored, even if abundance_summary has no "scarce" entry.
            val abundance = analysis?.let { StemNavigator.childObject("abundance_summary", it) }
            if (abundance != null) {
                abundance["normal_or_more"]?.let { result += "В норме/больше: ${describeValue(it)}" }
                abundance["scarce"]?.let { result += "Слабые: ${describeValue(it)}" }
            } else {
                analysis?.get("scarce_elements")?.let { result += "Слабые: ${describeValue(it)}" }
            }

            analysis?.let { StemNavigator.childString("strategy_ru", it) }?.let { result += "Стратегия: $it" }
        }

        StemNavigator.rootArray("symbolic_stars", root).takeIf { it.isNotEmpty() }?.let { stars ->
            result += ""
            result += "Символические звёзды:"
            stars.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                val parts = mutableListOf<String>()
                // Name falls back through name_ru, name and id to "—"; the remaining parts are
                // added only when present, so the row length varies per star.
                parts += StemNavigator.childString("name_ru", entryObj) ?: StemNavigator.childString("name", entryObj) ?: StemNavigator.childString("id", entryObj) ?: "—"
                StemNavigator.childString("pillar", entryObj)?.let { parts += "столп ${pillarLabel(it)}" }
                StemNavigator.childString("kind", entryObj)?.let { parts += it }
                StemNavigator.childString("benefit_ru", entryObj)?.let { parts += "польза: $it" }
                StemNavigator.childString("harm_ru", entryObj)?.let { parts += "риск: $it" }
                result += "  " + parts.joinToString(" · ")
                StemNavigator.childString("description_ru", entryObj)?.takeIf { it.isNotBlank() }?.let {
                    result += "    $it"
                }
            }
        }

        StemNavigator.rootArray("interactions", root).takeIf { it.isNotEmpty() }?.let { interactions ->
            result += ""
            result += "Комбинации столпов:"
            interactions.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                // Involved pillars are kept as text only and joined with " · "; an empty result
                // suppresses that segment, and a blank description suppresses the trailing " — …"
                // part.
                val pillars = StemNavigator.childArray("pillars_involved_ru", entryObj)
                    .mapNotNull { asText(it) }
                    .joinToString(" · ")
                val type = StemNavigator.childString("type_ru", entryObj) ?: StemNavigator.childString("type", entryObj) ?: "—"
                val label = StemNavigator.childString("label_ru", entryObj) ?: StemNavigator.childString("label", entryObj) ?: "—"
                val description = StemNavigator.childString("description_ru", entryObj)
                result += "  $type: $label" + (if (pillars.isNotBlank()) " · $pillars" else "") + (if (!description.isNullOrBlank()) " — $description" else "")
            }
        }

        // All luck sub-arrays default to empty when luckData is null, so the section guard below
        // treats a missing luck object the same as empty data.
        val daYun = luckData?.let { StemNavigator.childArray("da_yun", it) }.orEmpty()
        val childhood = luckData?.let { StemNavigator.childObject("childhood", it) }
        val liuYue = luckData?.let { StemNavigator.childArray("liu_yue", it) }.orEmpty()
        if (daYun.isNotEmpty() || childhood != null || liuYue.isNotEmpty()) {
            result += ""
            result += "Большая удача (大运):"
            luckData?.let { StemNavigator.childBoolean("is_forward", it) }?.let { isForward ->
                result += "  Направление: " + if (isForward) "вперёд" else "назад"
            }
            // Ages and years accept either a string or a number; numbers are truncated toward zero
            // by toInt, so a start age of 7.6 prints as "7".
            val startAge = luckData?.let { StemNavigator.childString("start_age", it) } ?: luckData?.let { StemNavigator.childDouble("start_age", it) }?.toInt()?.toString()
            val startYear = luckData?.let { StemNavigator.childString("start_year", it) } ?: luckData?.let { StemNavigator.childDouble("start_year", it) }?.toInt()?.toString()
            if (startAge != null || startYear != null) {
                result += "  Начало: возраст ${startAge ?: "—"}" + (if (startYear != null) " · год $startYear" else "")
            }
            // Inside `?.let` the append returns Unit, which is non-null, so the numeric fallback
            // after `?:` runs only when the string lookup itself gave null; this prevents printing
            // the index twice.
            luckData?.let { StemNavigator.childString("active_da_yun_index", it) }?.let { result += "  Активный индекс: $it" }
                ?: luckData?.let { StemNavigator.childDouble("active_da_yun_index", it) }?.let { result += "  Активный индекс: ${it.toInt()}" }
            luckData?.let { StemNavigator.childString("active_liu_nian_year", it) }?.let { result += "  Активный год: $it" }
                ?: luckData?.let { StemNavigator.childDouble("active_liu_nian_year", it) }?.let { result += "  Активный год: ${it.toInt()}" }
            // The childhood notice appears only for an explicit true; false or absent prints
            // nothing.
            luckData?.let { StemNavigator.childBoolean("in_childhood", it) }?.takeIf { it == true }?.let {
                result += "  Сейчас: детский период (до первой 大运)"
            }

            childhood?.let { child ->
                val childStartAge = StemNavigator.childString("start_age", child) ?: StemNavigator.childDouble("start_age", child)?.toInt()?.toString() ?: "?"
                val childEndAge = StemNavigator.childString("end_age", child) ?: StemNavigator.childDouble("end_age", child)?.toInt()?.toString() ?: "?"
                val childStartYear = StemNavigator.childString("start_year", child) ?: StemNavigator.childDouble("start_year", child)?.toInt()?.toString()
                val childEndYear = StemNavigator.childString("end_year", child) ?: StemNavigator.childDouble("end_year", child)?.toInt()?.toString()
                // The year range appears if at least one end is known, with "?" for the other,
                // e.g. start 1990 and no end give " · 1990–?".
                val childYears = if (childStartYear != null || childEndYear != null) " · ${childStartYear ?: "?"}–${childEndYear ?: "?"}" else ""
                result += "  Детский период: ${StemNavigator.childString("gan_zhi", child) ?: "—"} · возраст $childStartAge–$childEndAge$childYears"
                StemNavigator.childString("note_ru", child)?.takeIf { it.isNotBlank() }?.let {
                    result += "    $it"
                }
                StemNavigator.childArray("liu_nian", child).takeIf { it.isNotEmpty() }?.let { years ->
                    result += "    Годы (流年):"
                    result += formatYearEntries(years)
                }
            }

            daYun.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                val enriched = StemNavigator.childObject("enriched", entryObj)
                // Rows marked active get a trailing star after every other segment, so the marker
                // always ends the row.
                val active = if (StemNavigator.childBoolean("is_active", entryObj) == true) " ★" else ""
                // gan_zhi is read from the entry itself first and from its nested enriched object
                // second.
                val ganZhi = StemNavigator.childString("gan_zhi", entryObj) ?: enriched?.let { StemNavigator.childString("gan_zhi", it) } ?: "—"
                val index = StemNavigator.childString("index", entryObj) ?: StemNavigator.childDouble("index", entryObj)?.toInt()?.toString() ?: "?"
                val start = StemNavigator.childString("start_age", entryObj) ?: StemNavigator.childDouble("start_age", entryObj)?.toInt()?.toString() ?: "?"
                val end = StemNavigator.childString("end_age", entryObj) ?: StemNavigator.childDouble("end_age", entryObj)?.toInt()?.toString() ?: "?"
                val startYear = StemNavigator.childString("start_year", entryObj) ?: StemNavigator.childDouble("start_year", entryObj)?.toInt()?.toString()
                val brief = describeTenGods(enriched)
                result += "  #$index $ganZhi · возраст $start–$end" + (if (startYear != null) " · с $startYear" else "") + (if (brief.isNotBlank()) " · $brief" else "") + active
                StemNavigator.childArray("liu_nian", entryObj).takeIf { it.isNotEmpty() }?.let { years ->
                    result += "    Годы (流年):"
                    result += formatYearEntries(years)
                }
            }

            // Monthly luck is printed as its own blank-separated subsection after all da_yun rows,
            // still under the luck guard.
            liuYue.takeIf { it.isNotEmpty() }?.let { months ->
                result += ""
                result += "Месяцы удачи (流月):"
                result += formatMonthEntries(months)
            }
        }

        StemNavigator.rootArray("palaces", root).takeIf { it.isNotEmpty() }?.let { palaces ->
            result += ""
            result += "Дворцы:"
            palaces.forEach { entry ->
                val entryObj = asObject(entry) ?: return@forEach
                val name = StemNavigator.childString("name_ru", entryObj) ?: StemNavigator.childString("name", entryObj) ?: "—"
                val ganZhi = StemNavigator.childString("gan_zhi", entryObj) ?: "—"
                val label = StemNavigator.childString("label_ru", entryObj)
                val naYin = StemNavigator.childString("na_yin_ru", entryObj) ?: StemNavigator.childString("na_yin", entryObj)
                result += "  $name: $ganZhi" + (if (!label.isNullOrBlank()) " · $label" else "") + (if (!naYin.isNullOrBlank()) " · $naYin" else "")
                StemNavigator.childString("description_ru", entryObj)?.takeIf { it.isNotBlank() }?.let {
                    result += "    $it"
                }
            }
        }

        // The directions section requires ming_gua as either a string or a number; because guaNum
        // uses the same two lookups, it cannot be null when the header prints.
        if (directions != null && (StemNavigator.childString("ming_gua", directions) != null || StemNavigator.childDouble("ming_gua", directions) != null)) {
            result += ""
            result += "Направления (Мин Гуа):"
            val guaNum = StemNavigator.childString("ming_gua", directions) ?: StemNavigator.childDouble("ming_gua", directions)?.toInt()?.toString()
            val guaName = StemNavigator.childString("ming_gua_name", directions) ?: StemNavigator.childString("ming_gua_zh", directions) ?: ""
            val element = StemNavigator.childString("ming_gua_element_ru", directions) ?: ""
            val dir = StemNavigator.childString("ming_gua_dir_ru", directions) ?: ""
            result += "  Мин Гуа: $guaNum · $guaName · $element · $dir"
            StemNavigator.childArray("favorable", directions).forEach { fav ->
                val favObj = asObject(fav) ?: return@forEach
                val name = StemNavigator.childString("name_ru", favObj) ?: StemNavigator.childString("name", favObj) ?: "—"
                val direction = StemNavigator.childString("dir_ru", favObj) ?: StemNavigator.childString("dir", favObj) ?: "—"
                result += "  + $name: $direction"
            }
            StemNavigator.childArray("unfavorable", directions).forEach { unfav ->
                val unfavObj = asObject(unfav) ?: return@forEach
                val name = StemNavigator.childString("name_ru", unfavObj) ?: StemNavigator.childString("name", unfavObj) ?: "—"
                val direction = StemNavigator.childString("dir_ru", unfavObj) ?: StemNavigator.childString("dir", unfavObj) ?: "—"
                // Unfavourable directions use the Unicode minus sign so they line up visually with
                // the "+" rows above.
                result += "  \u2212 $name: $direction"
            }
        }

        // An empty transit object is treated like an absent one and prints no header.
        if (transit != null && transit.isNotEmpty()) {
            result += ""
            result += "Транзит:"
            val refDate = StemNavigator.childString("ref_date", transit)
            val refTime = StemNavigator.childString("ref_time", transit)
            if (!refDate.isNullOrBlank() || !refTime.isNullOrBlank()) {
                // Date and time are joined with a single space, dropping whichever is null.
                result += "  Дата: ${listOfNotNull(refDate, refTime).joinToString(" ").ifBlank { "—" }}"
            }
            StemNavigator.childBoolean("in_childhood", transit)?.takeIf { it }?.let {
                val firstAge = StemNavigator.childString("first_da_yun_start_age", transit) ?: StemNavigator.childDouble("first_da_yun_start_age", transit)?.toInt()?.toString() ?: "?"
                val firstYear = StemNavigator.childString("first_da_yun_start_year", transit) ?: StemNavigator.childDouble("first_da_yun_start_year", transit)?.toInt()?.toString()
                result += "  Детский период · с $firstAge лет" + (if (firstYear != null) " ($firstYear)" else "")
            }
            StemNavigator.childObject("active_da_yun", transit)?.let { activeDaYun ->
                val enriched = StemNavigator.childObject("enriched", activeDaYun)
                val brief = describeTenGods(enriched)
                val startAge = StemNavigator.childString("start_age", activeDaYun) ?: StemNavigator.childDouble("start_age", activeDaYun)?.toInt()?.toString()
                val endAge = StemNavigator.childString("end_age", activeDaYun) ?: StemNavigator.childDouble("end_age", activeDaYun)?.toInt()?.toString()
                result += "  Активная 大运: " + (StemNavigator.childString("gan_zhi", activeDaYun) ?: enriched?.let { StemNavigator.childString("gan_zhi", it) } ?: "—") +
                    (if (startAge != null) " · возраст $startAge–${endAge ?: "?"}" else "") +
                    (if (brief.isNotBlank()) " · $brief" else "")
            }
            // Transit pillars are printed in fixed year, month, day, hour order no matter how keys
            // are ordered in the JSON; pillars without a gan_zhi are silently skipped.
            listOf("year", "month", "day", "hour").forEach { key ->
                val pillarEntry = StemNavigator.childObject(key, transit) ?: return@forEach
                StemNavigator.childString("gan_zhi", pillarEntry)?.let {
                    result += "  ${pillarLabel(key)}: $it"
                }
            }
            StemNavigator.childArray("ten_gods", transit).takeIf { it.isNotEmpty() }?.let { entries ->
                result += "  Десять богов транзита:"
                entries.forEach { entry ->
                    val entryObj = asObject(entry) ?: return@forEach
                    val pillar = pillarLabel(StemNavigator.childString("pillar", entryObj))
                    val stemGod = StemNavigator.childString("stem_god_ru", entryObj) ?: StemNavigator.childString("stem_god", entryObj) ?: "—"
                    val branchGod = StemNavigator.childString("branch_god_ru", entryObj) ?: StemNavigator.childString("branch_god", entryObj) ?: "—"
                    result += "    $pillar: стебель $stemGod · ветвь $branchGod"
                }
            }
        }

        return result
    }

    /**
     * Builds a short "стебель X · ветвь Y" summary from an enriched object, returning "" for null
     * so callers can test isNotBlank. It reads nested stem_god/branch_god objects (god_ru, else
     * abbr_en) and also the flat stem_god_ru/branch_god_ru fields, and joinNonEmpty keeps
     * whichever of the four are present in that order, so both forms appear when both exist.
     */
    fun describeTenGods(enriched: JsonObject?): String {
        if (enriched == null) return ""
        val stem = StemNavigator.childObject("stem_god", enriched)
        val branch = StemNavigator.childObject("branch_god", enriched)
        val stemRu = stem?.let { StemNavigator.childString("god_ru", it) ?: StemNavigator.childString("abbr_en", it) }?.let { "стебель $it" }
        val branchRu = branch?.let { StemNavigator.childString("god_ru", it) ?: StemNavigator.childString("abbr_en", it) }?.let { "ветвь $it" }
        val stemGod = StemNavigator.childString("stem_god_ru", enriched)?.let { "стебель $it" }
        val branchGod = StemNavigator.childString("branch_god_ru", enriched)?.let { "ветвь $it" }
        return joinNonEmpty(stemRu, branchRu, stemGod, branchGod)
    }

    /**
     * Renders one four-space-indented row per year object, skipping non-objects, e.g. year 2024,
     * gan_zhi "甲辰", age 34 gives "    2024: 甲辰 · возраст 34", then the ten-gods brief and the
     * active star if present.
     */
    fun formatYearEntries(days: JsonArray): List<String> = days.mapNotNull { entry ->
        val entryObj = asObject(entry) ?: return@mapNotNull null
        val enriched = StemNavigator.childObject("enriched", entryObj)
        val active = if (StemNavigator.childBoolean("is_active", entryObj) == true) " ★" else ""
        val brief = describeTenGods(enriched)
        val year = StemNavigator.childString("year", entryObj) ?: StemNavigator.childDouble("year", entryObj)?.toInt()?.toString() ?: "?"
        val age = StemNavigator.childString("age", entryObj) ?: StemNavigator.childDouble("age", entryObj)?.toInt()?.toString()
        val label = StemNavigator.childString("gan_zhi", entryObj) ?: enriched?.let { StemNavigator.childString("gan_zhi", it) } ?: "—"
        val ageLabel = if (age != null) " · возраст $age" else ""
        "    $year: $label$ageLabel" + (if (brief.isNotBlank()) " · $brief" else "") + active
    }

    /**
     * Month rows try label_ru first, then a numeric month shown as "месяц N", then a string month;
     * unlike other fields here, the number is tried before the string. Rows are indented two
     * spaces, to sit under their own section header.
     */
    fun formatMonthEntries(days: List<JsonElement>): List<String> = days.mapNotNull { entry ->
        val entryObj = asObject(entry) ?: return@mapNotNull null
        val enriched = StemNavigator.childObject("enriched", entryObj)
        val active = if (StemNavigator.childBoolean("is_active", entryObj) == true) " ★" else ""
        val brief = describeTenGods(enriched)
        val label = StemNavigator.childString("label_ru", entryObj) ?: StemNavigator.childDouble("month", entryObj)?.toInt()?.let { "месяц $it" } ?: StemNavigator.childString("month", entryObj) ?: "?"
        val ganZhi = StemNavigator.childString("gan_zhi", entryObj) ?: enriched?.let { StemNavigator.childString("gan_zhi", it) } ?: "—"
        val startDate = StemNavigator.childString("start_date", entryObj)
        val datePart = if (startDate != null) " · с $startDate" else ""
        "  $label: $ganZhi$datePart" + (if (brief.isNotBlank()) " · $brief" else "") + active
    }

    /**
     * Builds one pillar row; a null info object short-circuits to "label: —" without looking at
     * the hidden-stem arrays.
     */
    fun formatPillarLine(
        label: String,
        info: JsonObject?,
        hiddenDetail: JsonArray?,
        hiddenStems: JsonArray?,
    ): String {
        if (info == null) return "$label: —"

        // Each detailed hidden entry becomes "stem · god · стихия E" with blank parts dropped;
        // entries that end up entirely empty are removed by returning null from mapNotNull.
        val hiddenFromDetail = hiddenDetail?.mapNotNull { entry ->
            val entryObj = asObject(entry) ?: return@mapNotNull null
            val stem = StemNavigator.childString("stem", entryObj)
            val god = StemNavigator.childString("god_ru", entryObj) ?: StemNavigator.childString("abbr_en", entryObj) ?: StemNavigator.childString("abbr", entryObj)
            val element = (StemNavigator.childString("element_ru", entryObj) ?: StemNavigator.childString("element", entryObj))?.let { "стихия $it" }
            joinNonEmpty(stem, god, element).ifBlank { null }
        }.orEmpty()
        // Detailed hidden stems win; the plain hidden stem list is the fallback.
        val hiddenLabel = hiddenFromDetail.takeIf { it.isNotEmpty() }?.joinToString("; ")
            ?: hiddenStems?.mapNotNull { asText(it) }?.joinToString(", ").orEmpty()

        // Pinyin parts are joined and then the separator is turned into a space, e.g. "jia" and
        // "zi" give "jia zi", shown in parentheses.
        val pinyin = joinNonEmpty(StemNavigator.childString("stem_pinyin", info), StemNavigator.childString("branch_pinyin", info)).replace(" · ", " ")
        val token = StemNavigator.childString("gan_zhi", info)
        val labelRu = StemNavigator.childString("label_ru", info)
        val stem = StemNavigator.childString("stem", info)?.let { "стебель $it" }
        val branch = StemNavigator.childString("branch", info)?.let { "ветвь $it" }
        val element = (StemNavigator.childString("element_ru", info) ?: StemNavigator.childString("element", info))?.let { "стихия $it" }
        val branchElement = (StemNavigator.childString("branch_element_ru", info) ?: StemNavigator.childString("branch_element", info))?.let { "стихия ветви $it" }
        val animal = StemNavigator.childString("animal", info)?.let { "животное $it" }
        val polarity = StemNavigator.childString("stem_polarity", info)?.let { "полярность $it" }
        val direction = (StemNavigator.childString("direction_ru", info) ?: StemNavigator.childString("direction", info))?.let { "направление $it" }
        val hidden = hiddenLabel.ifBlank { null }?.let { "скрытые $it" }

        // Segment order is fixed: gan_zhi token, Russian label, pinyin, then stem and branch
        // attributes, with hidden stems last; null segments are dropped by listOfNotNull.
        val parts = listOfNotNull(
            token, labelRu,
            if (pinyin.isNotBlank()) "($pinyin)" else null,
            stem, branch, element, branchElement, animal, polarity, direction,
            hidden,
        )
        val logicValue = parts.joinToString(" · ").ifBlank { "—" }
        return "$label: $logicValue"
    }

    /**
     * Trims each value and drops nulls and strings that are empty after trimming, then joins with
     * " · "; with no surviving values the result is "", which callers replace with "—" or skip.
     */
    fun joinNonEmpty(vararg values: String?): String = values
        .mapNotNull { v -> v?.trim()?.takeIf { it.isNotEmpty() } }
        .joinToString(" · ")

    /**
     * Arrays become a comma-separated list of their primitive items, with nested objects dropped;
     * scalars print their content; objects fall back to their JSON text.
     */
    fun describeValue(value: JsonElement): String {
        val list = value.runCatching { jsonArray }.getOrNull()
        if (list != null) {
            return list.mapNotNull { asText(it) }.joinToString(", ")
        }
        return asText(value) ?: value.toString()
    }

    /**
     * Known keys map to Russian labels; an unknown non-blank key is shown as given; null or blank
     * yields "?". For example "day" gives "День", and "extra" stays "extra".
     */
    fun pillarLabel(key: String?): String = pillarLabels[key] ?: key?.takeIf { it.isNotBlank() } ?: "?"
}
