package stubs

import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * The stand-in's compatibility endpoints (the app's compat.CompatApi) and the stores they read:
 * saved charts and today's full results.
 *
 * The real backend computes compatibility from two full BaZi charts and has an AI write the
 * summaries and questions. This stand-in does neither. It works each score out from the two birth
 * dates alone, by one small rule: the year's heavenly stem gives each side an element (1984 is
 * wood; dates before 4 February count as the year before), and the year's earthly branch a place
 * on the twelve-year circle. Same element 70, one element feeding the other 80, one controlling
 * the other 45; branches six years apart (a clash) take 15 off, four or eight apart (same trine)
 * add 10. Business adds 10 where one controls the other, friendship 10 for the same element. The
 * texts it sends are put together from that rule, not written by an AI.
 *
 * Charts are the ones the charts endpoints (CalcEndpoints) saved, and the primary chart the one
 * the profile (ProfileEndpoints) or the charts store names.
 *
 * Plans are [BillingEndpoints]' (the one plan per user). Premium unlocks
 * group compatibility, icebreakers and AI summaries (402 otherwise); a free user gets
 * FREE_FULL_PER_DAY full results a day.
 */
class CompatEndpoints(private val backend: StubBackend) {
    /** What the rule reads of a saved chart (CalcEndpoints keeps the charts themselves). */
    class Chart(val id: String, val userId: String, val name: String, val birthDate: String, val birthTime: String, val gender: Int?)

    /** What the rule needs of one side: a name and its birth data. */
    class Side(val name: String, val birthDate: String, val birthTime: String)

    /** Full results given today, by user id and day. */
    val fullResults = ConcurrentHashMap<String, Int>()
    /** Share tokens and the pair and mode each one shows. */
    val shares = ConcurrentHashMap<String, Triple<String, String, String>>()

    /** Saves a chart for [userId] in the charts store, as the app's save does (for a test's set-up). */
    fun saveChart(userId: String, name: String, birthDate: String, birthTime: String = "12:00"): Chart {
        val birth = buildJsonObject {
            put("date", JsonPrimitive(birthDate))
            put("time", JsonPrimitive(birthTime))
            // Moscow, as the app's own form sends a place: the home summary computes from these.
            put("lon", JsonPrimitive(37.62))
            put("timezone", JsonPrimitive("Europe/Moscow"))
        }
        val saved = CalcEndpoints.SavedChart(UUID.randomUUID().toString(), name, birth, java.time.LocalDateTime.now().toString())
        backend.calc.chartsOf(userId) += saved
        backend.calc.primaryChart.putIfAbsent(userId, saved.id)
        backend.calc.routeChart(saved.id)
        return chart(userId, saved)
    }

    private fun plan(userId: String): String = backend.billing.plan(userId)

    /** Today's full results for the plan endpoint's "usage": unlimited on premium. */
    fun usage(userId: String): JsonObject = buildJsonObject {
        val today = fullResults["$userId:${LocalDate.now()}"] ?: 0
        val unlimited = plan(userId) == "premium"
        put("full_compat_today", JsonPrimitive(today))
        if (!unlimited) put("full_compat_remaining", JsonPrimitive(maxOf(0, FREE_FULL_PER_DAY - today)))
        put("full_compat_unlimited", JsonPrimitive(unlimited))
    }

    /** The user's saved charts, from the charts store. */
    fun chartsOf(userId: String): List<Chart> = backend.calc.chartsOf(userId).map { chart(userId, it) }

    /** The primary chart: the one the profile names, else the one the charts store marks. */
    fun primaryChart(userId: String): Chart? {
        val id = backend.profile.profiles[userId]?.primaryChartId ?: backend.calc.primaryChart[userId]
        return chartsOf(userId).firstOrNull { it.id == id }
    }

    private fun chart(userId: String, saved: CalcEndpoints.SavedChart) = Chart(
        saved.id, userId, saved.name,
        saved.birth["date"]?.jsonPrimitive?.contentOrNull.orEmpty(),
        saved.birth["time"]?.jsonPrimitive?.contentOrNull.orEmpty(),
        saved.birth["gender"]?.jsonPrimitive?.intOrNull,
    )

    init {
        backend.route("POST", "api/compat") { call ->
            val user = backend.auth.signedIn(call)
            val today = "${user.id}:${LocalDate.now()}"
            if (plan(user.id) != "premium" && (fullResults[today] ?: 0) >= FREE_FULL_PER_DAY) {
                throw Refusal(402, "На сегодня полные разборы закончились")
            }
            val (a, b) = pair(user.id, call.body)
            fullResults.merge(today, 1, Int::plus)
            Reply(200, result(a, b, mode(call.body)))
        }
        for (path in listOf("api/compat/summary", "api/compat/summary/profile", "api/compat/summary/charts")) {
            backend.route("POST", path) { call ->
                val user = backend.auth.signedIn(call)
                requirePremium(user.id, "ИИ-разбор доступен в Plus")
                val (a, b) = pair(user.id, call.body)
                Reply(200, summary(a, b, mode(call.body)))
            }
        }
        backend.route("POST", "api/compat/group") { call ->
            val user = backend.auth.signedIn(call)
            requirePremium(user.id, "Групповая совместимость доступна в Plus")
            val ids = call.body["chart_ids"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            if (ids.size !in 2..7) throw Refusal(400, "Выберите от 2 до 7 карт")
            Reply(200, group(ids.map { ownChart(user.id, it) }, mode(call.body)))
        }
        backend.route("POST", "api/compat/icebreakers") { call ->
            val user = backend.auth.signedIn(call)
            requirePremium(user.id, "Вопросы к свиданию доступны в Plus")
            val (a, b) = pair(user.id, call.body)
            Reply(200, buildJsonObject {
                put("questions", buildJsonArray { icebreakers(a, b, mode(call.body)).forEach { add(JsonPrimitive(it)) } })
                put("cached", JsonPrimitive(false))
            })
        }
        backend.route("POST", "api/compat/share") { call ->
            val user = backend.auth.signedIn(call)
            val a = ownChart(user.id, call.string("a_chart_id"))
            val b = ownChart(user.id, call.string("b_chart_id"))
            val mode = mode(call.body)
            val token = UUID.randomUUID().toString().replace("-", "").take(16)
            shares[token] = Triple(a.id, b.id, mode)
            val score = score(a.birthDate, b.birthDate, mode)
            Reply(200, buildJsonObject {
                put("token", JsonPrimitive(token))
                put("score", JsonPrimitive(score))
                put("verdict_ru", JsonPrimitive(label(score)))
            })
        }
    }

    private fun requirePremium(userId: String, message: String) {
        if (plan(userId) != "premium") throw Refusal(402, message)
    }

    private fun mode(body: JsonObject): String = body["compat_mode"]?.jsonPrimitive?.contentOrNull ?: "romance"

    private fun ownChart(userId: String, id: String?): Chart =
        chartsOf(userId).firstOrNull { it.id == id } ?: throw Refusal(404, "Карта не найдена")

    /** Chart A (or the user's primary chart) and partner B: a saved chart, a profile or birth data. */
    private fun pair(userId: String, body: JsonObject): Pair<Side, Side> {
        val aId = body["a_chart_id"]?.jsonPrimitive?.contentOrNull
        val a = if (aId != null) ownChart(userId, aId) else primaryChart(userId) ?: throw Refusal(400, "Нужна основная карта")
        val bId = body["b_chart_id"]?.jsonPrimitive?.contentOrNull
        val slug = body["b_profile_slug"]?.jsonPrimitive?.contentOrNull
        val birth = body["b_birth"] as? JsonObject
        val b = when {
            bId != null -> ownChart(userId, bId).let { Side(it.name, it.birthDate, it.birthTime) }
            slug != null -> {
                val person = backend.people.bySlug(slug) ?: throw Refusal(404, "Профиль не найден")
                val chart = primaryChart(person.userId) ?: throw Refusal(400, "У профиля нет основной карты")
                Side(person.displayName, chart.birthDate, chart.birthTime)
            }
            birth != null -> Side(
                "Партнёр",
                birth["date"]?.jsonPrimitive?.content ?: throw Refusal(400, "Нет даты рождения"),
                birth["time"]?.jsonPrimitive?.content.orEmpty(),
            )
            else -> throw Refusal(400, "Не указан партнёр")
        }
        return Side(a.name, a.birthDate, a.birthTime) to b
    }

    private fun result(a: Side, b: Side, mode: String): JsonObject {
        val score = score(a.birthDate, b.birthDate, mode)
        return buildJsonObject {
            put("score_combined", JsonPrimitive(score))
            put("compat_mode", JsonPrimitive(mode))
            put("a_name", JsonPrimitive(a.name))
            put("b_name", JsonPrimitive(b.name))
            put("label_ru", JsonPrimitive(label(score)))
            put("summary_ru", JsonPrimitive(explain(a, b)))
            put("incomplete_data", JsonPrimitive(a.birthTime.isBlank() || b.birthTime.isBlank()))
            put("elements", buildJsonObject {
                put("a", JsonPrimitive(element(a.birthDate)))
                put("b", JsonPrimitive(element(b.birthDate)))
            })
        }
    }

    private fun summary(a: Side, b: Side, mode: String): JsonObject {
        val score = score(a.birthDate, b.birthDate, mode)
        return buildJsonObject {
            put("headline", JsonPrimitive("${a.name} × ${b.name}: ${label(score)}"))
            put("summary", JsonPrimitive("**$score из 100.** ${explain(a, b)}"))
        }
    }

    private fun icebreakers(a: Side, b: Side, mode: String): List<String> {
        val ea = RU[element(a.birthDate)]
        val eb = RU[element(b.birthDate)]
        return listOf(
            "Что вас заряжает энергией — как $ea у ${a.name}?",
            "Где вы чувствуете себя спокойнее всего — в стихии «$eb»?",
            "Какой день вы бы назвали идеальным?",
            "Чему вы научились за последний год?",
            if (mode == "business") "Какой проект вы бы начали вместе?" else "Куда бы вы поехали вдвоём прямо сейчас?",
        )
    }

    private fun group(charts: List<Chart>, mode: String): JsonObject {
        val pairs = charts.indices.flatMap { i -> (i + 1 until charts.size).map { charts[i] to charts[it] } }
        val scores = pairs.map { (a, b) -> score(a.birthDate, b.birthDate, mode) }
        val groupScore = scores.average().toInt()
        val share = 100 / charts.size
        return buildJsonObject {
            put("chart_ids", buildJsonArray { charts.forEach { add(JsonPrimitive(it.id)) } })
            put("names", buildJsonObject { charts.forEach { put(it.id, JsonPrimitive(it.name)) } })
            put("pairs", buildJsonArray {
                pairs.forEachIndexed { i, (a, b) ->
                    add(buildJsonObject {
                        put("a_chart_id", JsonPrimitive(a.id))
                        put("b_chart_id", JsonPrimitive(b.id))
                        put("a_name", JsonPrimitive(a.name))
                        put("b_name", JsonPrimitive(b.name))
                        put("score", JsonPrimitive(scores[i]))
                        put("verdict_ru", JsonPrimitive(label(scores[i])))
                    })
                }
            })
            put("group_score", JsonPrimitive(groupScore))
            put("group_verdict_ru", JsonPrimitive(label(groupScore)))
            put("group_elements_pct", buildJsonObject {
                charts.groupingBy { element(it.birthDate) }.eachCount().forEach { (e, n) -> put(e, JsonPrimitive(n * share)) }
            })
            put("dominant_by_person", buildJsonArray {
                charts.forEach {
                    add(buildJsonObject {
                        put("chart_id", JsonPrimitive(it.id))
                        put("name", JsonPrimitive(it.name))
                        put("element", JsonPrimitive(element(it.birthDate)))
                        put("share", JsonPrimitive(1.0))
                    })
                }
            })
        }
    }

    companion object {
        const val FREE_FULL_PER_DAY = 3
        private val ELEMENTS = listOf("wood", "fire", "earth", "metal", "water")
        val RU = mapOf("wood" to "Дерево", "fire" to "Огонь", "earth" to "Земля", "metal" to "Металл", "water" to "Вода")

        /** The BaZi year of a "yyyy-MM-dd" date: it starts on 4 February. */
        private fun year(date: String): Int {
            val d = LocalDate.parse(date.take(10))
            return if (d.monthValue == 1 || (d.monthValue == 2 && d.dayOfMonth < 4)) d.year - 1 else d.year
        }

        fun element(date: String): String = ELEMENTS[Math.floorMod(year(date) - 4, 10) / 2]

        private fun branch(date: String): Int = Math.floorMod(year(date) - 4, 12)

        fun score(dateA: String, dateB: String, mode: String): Int {
            val a = ELEMENTS.indexOf(element(dateA))
            val b = ELEMENTS.indexOf(element(dateB))
            val feeds = (a + 1) % 5 == b || (b + 1) % 5 == a
            val controls = (a + 2) % 5 == b || (b + 2) % 5 == a
            var score = when {
                a == b -> 70
                feeds -> 80
                else -> 45
            }
            val gap = Math.floorMod(branch(dateA) - branch(dateB), 12)
            if (gap == 6) score -= 15
            if (gap == 4 || gap == 8) score += 10
            if (mode == "business" && controls) score += 10
            if (mode == "friendship" && a == b) score += 10
            return score.coerceIn(0, 100)
        }

        fun label(score: Int): String = when {
            score >= 75 -> "Сильное совпадение"
            score >= 60 -> "Хорошее совпадение"
            score >= 40 -> "Смешанный потенциал"
            else -> "Высокий риск"
        }

        private fun explain(a: Side, b: Side): String {
            val ea = element(a.birthDate)
            val eb = element(b.birthDate)
            val i = ELEMENTS.indexOf(ea)
            val j = ELEMENTS.indexOf(eb)
            val relation = when {
                i == j -> "одна стихия"
                (i + 1) % 5 == j || (j + 1) % 5 == i -> "одна стихия питает другую"
                else -> "одна стихия сдерживает другую"
            }
            return "Стихия года: ${RU[ea]} у ${a.name} и ${RU[eb]} у ${b.name} — $relation."
        }
    }
}
