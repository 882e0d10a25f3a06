package stubs

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The stand-in's chart endpoints (the app's calc.CalcApi): computing a chart from birth data, the
 * city search, each user's saved charts and plan, and the chart reading.
 *
 * This is NOT the backend's chart computation. [Sexagenary] derives the four pillars from the
 * date and time by the plain sexagenary cycle: the year turns on 4 February, the months on fixed
 * approximate solar-term dates, the day counts from a known day, the hour stem follows the day
 * stem; the clock time is moved to local solar time by the longitude. From the pillars it counts
 * the elements, lists the hidden stems and names the ten gods against the day master. Luck
 * cycles, symbolic stars, void branches and the rest are not computed. The reading is a short
 * template sentence made from the chart, not an AI text. The plan and its chart limit are
 * [BillingEndpoints]'; the primary chart is also the profile's ([ProfileEndpoints]).
 */
class CalcEndpoints(private val backend: StubBackend) {
    class SavedChart(val id: String, var name: String, val birth: JsonObject, val createdAt: String) {
        var updatedAt: String = createdAt
    }

    /** Saved charts per user id, in the order they were saved. */
    val charts = ConcurrentHashMap<String, MutableList<SavedChart>>()

    /** The primary chart per user id. */
    val primaryChart = ConcurrentHashMap<String, String>()

    /** The users who have had a chart computed (the home's "calculation" step). */
    val computed: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Readings asked for, per chart id. */
    private val readings = ConcurrentHashMap<String, String>()

    init {
        backend.route("POST", "api/calc/chart") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, Sexagenary.chart(call.body)).also { computed += user.id }
        }
        backend.route("POST", "api/places/search") { call ->
            backend.auth.signedIn(call)
            val query = call.string("q").orEmpty().trim().lowercase()
            val found = if (query.isEmpty()) emptyList() else cities.filter { it.name.lowercase().contains(query) }
            Reply(200, buildJsonObject { put("results", JsonArray(found.take(8).map { it.json() })) })
        }
        backend.route("GET", "api/charts") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, buildJsonObject { put("charts", JsonArray(chartsOf(user.id).map { listItem(it) })) })
        }
        backend.route("POST", "api/charts") { call ->
            val user = backend.auth.signedIn(call)
            val name = call.string("name").orEmpty().trim()
            val birth = call.body["birth"] as? JsonObject ?: throw Refusal(400, "Нет данных рождения")
            if (name.length < 2) throw Refusal(400, "Название короче двух символов")
            val list = chartsOf(user.id)
            if (list.size >= backend.billing.maxCharts(user.id)) throw Refusal(403, "Лимит сохранения карт достигнут")
            val chart = SavedChart(UUID.randomUUID().toString(), name, birth, LocalDateTime.now().toString())
            list += chart
            // The first chart, or one saved as primary, becomes the profile's primary chart.
            if (call.body["as_primary"]?.jsonPrimitive?.content == "true" || primaryChart[user.id] == null) {
                primaryChart[user.id] = chart.id
                backend.profile.of(user.id).primaryChartId = chart.id
            }
            routeChart(chart.id)
            Reply(200, buildJsonObject {
                put("id", chart.id)
                put("name", chart.name)
            })
        }
        backend.route("POST", "api/insights/chart") { call ->
            val user = backend.auth.signedIn(call)
            val chart = chartOf(call, call.string("chart_id").orEmpty())
            if (chart.id != primaryChart[user.id]) {
                throw Refusal(402, "Разбор дополнительных карт доступен в Plus")
            }
            readings[chart.id] = readingText(chart)
            Reply(200, reading(user.id, chart))
        }
    }

    fun chartsOf(userId: String): MutableList<SavedChart> = charts.getOrPut(userId) { mutableListOf() }

    /** The signed-in user's chart [id], or a 404 refusal. */
    fun chartOf(call: Call, id: String): SavedChart {
        val user = backend.auth.signedIn(call)
        return chartsOf(user.id).firstOrNull { it.id == id } ?: throw Refusal(404, "Карта не найдена")
    }

    /** The routes that name one chart in their path, added once the chart exists. */
    fun routeChart(id: String) {
        backend.route("GET", "api/charts/$id") { call ->
            val chart = chartOf(call, id)
            Reply(200, buildJsonObject {
                put("id", chart.id)
                put("name", chart.name)
                put("birth", chart.birth)
                chart.birth["gender"]?.let { put("gender", it) }
                put("has_stored_result", false)
            })
        }
        backend.route("PATCH", "api/charts/$id") { call ->
            val chart = chartOf(call, id)
            val name = call.string("name").orEmpty().trim()
            if (name.length < 2) throw Refusal(400, "Название короче двух символов")
            chart.name = name
            chart.updatedAt = LocalDateTime.now().toString()
            Reply(200, buildJsonObject {
                put("id", chart.id)
                put("name", chart.name)
            })
        }
        backend.route("DELETE", "api/charts/$id") { call ->
            val user = backend.auth.signedIn(call)
            val chart = chartOf(call, id)
            chartsOf(user.id).remove(chart)
            readings.remove(chart.id)
            if (primaryChart[user.id] == chart.id) {
                primaryChart.remove(user.id)
                backend.profile.of(user.id).primaryChartId = null
            }
            Reply(200, buildJsonObject { put("ok", true) })
        }
        backend.route("GET", "api/insights/chart/$id") { call ->
            val user = backend.auth.signedIn(call)
            val chart = chartOf(call, id)
            Reply(200, reading(user.id, chart))
        }
    }

    /** On the free plan only the primary chart gets a reading. */
    private fun reading(userId: String, chart: SavedChart): JsonObject {
        val free = chart.id == primaryChart[userId]
        val text = readings[chart.id]
        return buildJsonObject {
            put("exists", text != null)
            put("access", buildJsonObject {
                put("allowed", free)
                put("is_free_chart", free)
                put("requires_plus", !free)
            })
            if (text != null) {
                put("template_text", text)
                put("source", "template")
            }
        }
    }

    private fun readingText(chart: SavedChart): String {
        val computed = Sexagenary.chart(chart.birth)
        val day = computed["day"]!!.jsonObject
        val shares = computed["analysis"]!!.jsonObject["element_shares"]!!.jsonObject
        val strongest = shares.maxBy { it.value.jsonPrimitive.content.toDouble() }.key
        val weakest = shares.minBy { it.value.jsonPrimitive.content.toDouble() }.key
        return "Хозяин дня — ${day.string("stem")} (${Sexagenary.elementRu(day.string("element"))}).\n\n" +
            "Больше всего в карте стихии ${Sexagenary.elementRu(strongest)}, меньше всего — ${Sexagenary.elementRu(weakest)}."
    }

    private fun listItem(chart: SavedChart): JsonObject = buildJsonObject {
        put("id", chart.id)
        put("name", chart.name)
        put("birth_date", chart.birth.string("date"))
        put("updated_at", chart.updatedAt)
        put("created_at", chart.createdAt)
        chart.birth["gender"]?.let { put("gender", it) }
    }

    class City(val name: String, val region: String, val lat: Double, val lon: Double, val timezone: String) {
        fun json(): JsonObject = buildJsonObject {
            put("name", name)
            put("region", region)
            put("lat", lat)
            put("lon", lon)
            put("timezone", timezone)
            put("label", "$name, $region")
        }
    }

    companion object {
        const val FREE_PLAN = "free"
        const val FREE_MAX_CHARTS = 5
        const val FREE_COMPAT_PER_DAY = 3

        val cities = listOf(
            City("Москва", "Россия", 55.7558, 37.6173, "Europe/Moscow"),
            City("Санкт-Петербург", "Россия", 59.9343, 30.3351, "Europe/Moscow"),
            City("Новосибирск", "Россия", 55.0084, 82.9357, "Asia/Novosibirsk"),
            City("Екатеринбург", "Россия", 56.8389, 60.6057, "Asia/Yekaterinburg"),
            City("Казань", "Россия", 55.7961, 49.1064, "Europe/Moscow"),
            City("Нижний Новгород", "Россия", 56.2965, 43.9361, "Europe/Moscow"),
            City("Самара", "Россия", 53.1959, 50.1002, "Europe/Samara"),
            City("Омск", "Россия", 54.9885, 73.3242, "Asia/Omsk"),
            City("Ростов-на-Дону", "Россия", 47.2357, 39.7015, "Europe/Moscow"),
            City("Уфа", "Россия", 54.7388, 55.9721, "Asia/Yekaterinburg"),
            City("Красноярск", "Россия", 56.0153, 92.8932, "Asia/Krasnoyarsk"),
            City("Воронеж", "Россия", 51.6720, 39.1843, "Europe/Moscow"),
            City("Иркутск", "Россия", 52.2870, 104.3050, "Asia/Irkutsk"),
            City("Владивосток", "Россия", 43.1155, 131.8855, "Asia/Vladivostok"),
            City("Калининград", "Россия", 54.7104, 20.4522, "Europe/Kaliningrad"),
            City("Минск", "Беларусь", 53.9006, 27.5590, "Europe/Minsk"),
            City("Алматы", "Казахстан", 43.2220, 76.8512, "Asia/Almaty"),
        )
    }
}

private fun JsonObject.string(key: String): String = this[key]?.jsonPrimitive?.content.orEmpty()

/**
 * The plain sexagenary-cycle pillars of a date and time, in the shape the app reads. See
 * [CalcEndpoints] for what it leaves out.
 */
object Sexagenary {
    private val stems = listOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val stemPinyin = listOf("Jia", "Yi", "Bing", "Ding", "Wu", "Ji", "Geng", "Xin", "Ren", "Gui")
    private val branches = listOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    private val branchPinyin = listOf("Zi", "Chou", "Yin", "Mao", "Chen", "Si", "Wu", "Wei", "Shen", "You", "Xu", "Hai")
    private val animals = listOf("Крыса", "Бык", "Тигр", "Кролик", "Дракон", "Змея", "Конь", "Коза", "Обезьяна", "Петух", "Собака", "Свинья")
    private val elements = listOf("wood", "fire", "earth", "metal", "water")
    private val branchElements = listOf("water", "earth", "wood", "wood", "earth", "fire", "fire", "earth", "metal", "metal", "earth", "water")
    private val elementNames = mapOf("wood" to "Дерево", "fire" to "Огонь", "earth" to "Земля", "metal" to "Металл", "water" to "Вода")

    /** Stems hidden in each branch, the main one first. */
    private val hidden = listOf(
        listOf(9), listOf(5, 9, 7), listOf(0, 2, 4), listOf(1), listOf(4, 1, 9), listOf(2, 6, 4),
        listOf(3, 5), listOf(5, 3, 1), listOf(6, 8, 4), listOf(7), listOf(4, 7, 3), listOf(8, 0),
    )

    /** Ten gods by relation (same, output, wealth, power, resource) and same or other polarity. */
    private val gods = mapOf(
        "same" to (("F" to "Помощник") to ("RW" to "Грабитель богатства")),
        "output" to (("EG" to "Бог выражения") to ("HO" to "Ранящий чиновника")),
        "wealth" to (("IW" to "Неправильное богатство") to ("DW" to "Правильное богатство")),
        "power" to (("7K" to "Семь убийств") to ("DO" to "Правильный чиновник")),
        "resource" to (("IR" to "Неправильная печать") to ("DR" to "Правильная печать")),
    )

    /** Solar-term starts (month, day) of the twelve months from 寅 (4 February) on. */
    private val monthStarts = listOf(2 to 4, 3 to 6, 4 to 5, 5 to 6, 6 to 6, 7 to 7, 8 to 8, 9 to 8, 10 to 8, 11 to 7, 12 to 7)

    fun elementRu(element: String): String = elementNames[element] ?: element

    private fun stemElement(stem: Int) = elements[stem / 2]

    /** The chart for a ChartRequest body (date, time, lon, timezone, solar_time, rat_hour_mode, transit_*). */
    fun chart(request: JsonObject): JsonObject {
        fun field(key: String) = request[key]?.jsonPrimitive?.content
        val date = runCatching { LocalDate.parse(field("date")) }.getOrNull() ?: throw Refusal(400, "Некорректная дата")
        val time = runCatching { LocalTime.parse(field("time")) }.getOrNull() ?: throw Refusal(400, "Некорректное время")
        val lon = field("lon")?.toDoubleOrNull() ?: throw Refusal(400, "Нет долготы")
        val zone = runCatching { ZoneId.of(field("timezone")) }.getOrNull() ?: throw Refusal(400, "Неизвестный часовой пояс")
        val wallClock = LocalDateTime.of(date, time)
        // Local solar time: four minutes per degree between the longitude and the zone's meridian.
        val offsetHours = zone.rules.getOffset(wallClock).totalSeconds / 3600.0
        val solar = if (field("solar_time") != "false") {
            wallClock.plusMinutes(((lon - offsetHours * 15) * 4).toLong())
        } else {
            wallClock
        }
        val pillars = pillars(solar, field("rat_hour_mode") ?: "early")
        val dayStem = pillars.getValue("day").first
        return buildJsonObject {
            put("wall_clock", wallClock.toString().replace('T', ' '))
            put("solar_time_used", solar.toString().replace('T', ' '))
            pillars.forEach { (key, pillar) -> put(key, pillarJson(pillar)) }
            put("day_master", stems[dayStem])
            put("day_master_element", stemElement(dayStem))
            put("day_master_element_ru", elementRu(stemElement(dayStem)))
            put("hidden_stems", buildJsonObject {
                pillars.forEach { (key, pillar) -> put(key, JsonArray(hidden[pillar.second].map { JsonPrimitive(stems[it]) })) }
            })
            put("ten_gods", tenGods(pillars, dayStem))
            put("analysis", buildJsonObject {
                put("day_master_element", stemElement(dayStem))
                put("day_master_element_ru", elementRu(stemElement(dayStem)))
                put("element_shares", shares(pillars))
                put("hidden_detail", buildJsonObject {
                    pillars.forEach { (key, pillar) ->
                        put(key, JsonArray(hidden[pillar.second].map { hiddenStem(it, dayStem) }))
                    }
                })
            })
            val transitDate = field("transit_date")?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            if (transitDate != null) {
                val transitTime = field("transit_time")?.let { runCatching { LocalTime.parse(it) }.getOrNull() } ?: LocalTime.NOON
                val transit = pillars(LocalDateTime.of(transitDate, transitTime), "early")
                put("transit", buildJsonObject {
                    put("ref_date", transitDate.toString())
                    put("ref_time", transitTime.toString())
                    transit.forEach { (key, pillar) -> put(key, pillarJson(pillar)) }
                    put("ten_gods", tenGods(transit, dayStem))
                })
            }
        }
    }

    /** Stem and branch indexes of the year, month, day and hour pillars. */
    fun pillars(moment: LocalDateTime, ratHourMode: String): LinkedHashMap<String, Pair<Int, Int>> {
        val date = moment.toLocalDate()
        val solarYear = if (date < LocalDate.of(date.year, 2, 4)) date.year - 1 else date.year
        val year = Math.floorMod(solarYear - 4, 60)
        // Months since 寅: the last start on or before the date, counted from 4 February.
        val monthOfYear = monthStarts.indexOfLast { (m, d) -> date >= LocalDate.of(date.year, m, d) }
        val month = when {
            monthOfYear >= 0 -> monthOfYear
            date >= LocalDate.of(date.year, 1, 6) -> 11
            else -> 10
        }
        val monthStem = ((year % 10 % 5) * 2 + 2 + month) % 10
        val monthBranch = (month + 2) % 12
        // 1970-01-01 was the 18th day of the cycle (辛巳); the late rat hour belongs to the next day
        // except in the "late" mode.
        val dayShift = if (moment.hour == 23 && ratHourMode != "late") 1 else 0
        val day = Math.floorMod(17 + date.toEpochDay() + dayShift, 60L).toInt()
        val hourBranch = ((moment.hour + 1) / 2) % 12
        val hourStem = ((day % 10 % 5) * 2 + hourBranch) % 10
        return linkedMapOf(
            "year" to (year % 10 to year % 12),
            "month" to (monthStem to monthBranch),
            "day" to (day % 10 to day % 12),
            "hour" to (hourStem to hourBranch),
        )
    }

    private fun pillarJson(pillar: Pair<Int, Int>): JsonObject {
        val (stem, branch) = pillar
        return buildJsonObject {
            put("gan_zhi", stems[stem] + branches[branch])
            put("stem", stems[stem])
            put("branch", branches[branch])
            put("element", stemElement(stem))
            put("element_ru", elementRu(stemElement(stem)))
            put("stem_polarity", if (stem % 2 == 0) "Yang" else "Yin")
            put("branch_element", branchElements[branch])
            put("branch_element_ru", elementRu(branchElements[branch]))
            put("branch_polarity", if (branch % 2 == 0) "Yang" else "Yin")
            put("animal", animals[branch])
            put("stem_pinyin", stemPinyin[stem])
            put("branch_pinyin", branchPinyin[branch])
        }
    }

    /** The ten god of [stem] seen from the day master [dayStem]: its code and Russian name. */
    fun god(stem: Int, dayStem: Int): Pair<String, String> {
        val self = stem / 2
        val master = dayStem / 2
        val relation = when (Math.floorMod(self - master, 5)) {
            0 -> "same"
            1 -> "output"
            2 -> "wealth"
            3 -> "power"
            else -> "resource"
        }
        val (samePolarity, otherPolarity) = gods.getValue(relation)
        return if (stem % 2 == dayStem % 2) samePolarity else otherPolarity
    }

    private fun tenGods(pillars: Map<String, Pair<Int, Int>>, dayStem: Int): JsonArray = buildJsonArray {
        pillars.forEach { (key, pillar) ->
            val stemGod = if (key == "day") "DM" to "Хозяин дня" else god(pillar.first, dayStem)
            val branchGod = god(hidden[pillar.second].first(), dayStem)
            add(buildJsonObject {
                put("pillar", key)
                put("stem_abbr_en", stemGod.first)
                put("stem_god_ru", stemGod.second)
                put("branch_abbr_en", branchGod.first)
                put("branch_god_ru", branchGod.second)
            })
        }
    }

    private fun hiddenStem(stem: Int, dayStem: Int): JsonObject {
        val (abbr, name) = god(stem, dayStem)
        return buildJsonObject {
            put("stem", stems[stem])
            put("element", stemElement(stem))
            put("god_ru", name)
            put("abbr_en", abbr)
        }
    }

    /** Each element's share, in percent, of the four stems and four branches. */
    private fun shares(pillars: Map<String, Pair<Int, Int>>): JsonObject {
        val counted = pillars.values.flatMap { (stem, branch) -> listOf(stemElement(stem), branchElements[branch]) }
        return buildJsonObject {
            elements.forEach { element -> put(element, counted.count { it == element } * 100.0 / counted.size) }
        }
    }

    fun stemIndex(stem: String): Int = stems.indexOf(stem)

    fun branchIndex(branch: String): Int = branches.indexOf(branch)

    fun stemName(stem: Int): String = stems[stem]

    fun branchName(branch: Int): String = branches[branch]

    fun stemElementOf(stem: Int): String = stemElement(stem)
}
