package stubs

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The stand-in's home summary (the app's app.home.api.HomeApi), computed from the user's state in
 * the other endpoints: the four onboarding steps (a main chart with the birth data, a chart
 * computed, a chart saved, someone marked favourite or sent interest); the plan
 * ([BillingEndpoints]); today's, this month's and this year's pillars, and the next three years',
 * read against the primary chart's day master by [Sexagenary] (not the backend's computation);
 * as the element hint, the two elements that chart has least of; favourites, incoming interests
 * (pending: not returned yet) and the newcomers (people registered in the last 7 days, newest
 * first) from [PeopleEndpoints]; unread messages and pending meeting invitations from
 * [ChatEndpoints]; notifications from [SettingsEndpoints].
 *
 * The month's, year's and next years' signals follow one small rule: the period's stem element
 * against the day master's (the same or feeding it: support, "combine"; controlling it: tension,
 * "clash"; fed or controlled by it: pressure, "punishment"), then each natal pillar whose branch
 * is six from the period's (a clash, "clash") or four or eight (one trine, "san_he"); the next
 * years' are the three coming years' first signals.
 */
class HomeEndpoints(private val backend: StubBackend) {
    init {
        backend.route("GET", "api/home/summary") { call ->
            val user = backend.auth.signedIn(call)
            val charts = backend.calc.chartsOf(user.id)
            val primary = charts.firstOrNull { it.id == backend.calc.primaryChart[user.id] }
            val people = backend.people
            val favorites = people.favoritesOf(user.id)
            val incoming = people.interestedIn(user.id)
            val steps = listOf(
                Triple("birth", "Заполните данные рождения", primary != null) to "/calc",
                Triple("calc", "Сделайте расчёт", user.id in backend.calc.computed) to "/calc",
                Triple("charts", "Сохраните карту", charts.isNotEmpty()) to "/charts",
                Triple("people", "Отметьте кого-нибудь в «Людях»", favorites.isNotEmpty() || people.interests.any { it.startsWith("${user.id}>") }) to "/people",
            )
            val done = steps.count { it.first.third }
            Reply(200, buildJsonObject {
                put("onboarding", buildJsonObject {
                    put("steps", JsonArray(steps.map { (step, href) ->
                        buildJsonObject {
                            put("id", step.first)
                            put("title", step.second)
                            put("done", step.third)
                            put("href", href)
                        }
                    }))
                    put("done", done)
                    put("total", steps.size)
                    put("complete", done == steps.size)
                    put("plan", buildJsonObject {
                        put("plan", backend.billing.plan(user.id))
                        put("limits", buildJsonObject { put("max_charts", backend.billing.maxCharts(user.id)) })
                    })
                })
                put("favorites", buildJsonObject {
                    put("items", JsonArray(favorites.take(5).map { people.profile(user.id, people.person(it)) }))
                    put("total", favorites.size)
                })
                put("notifications", backend.settings.notificationsJson(user.id, 5))
                put("interests", buildJsonObject {
                    put("incoming_total", incoming.size)
                    put("incoming_pending", incoming.count { "${user.id}>$it" !in people.interests })
                })
                put("dates", buildJsonObject { put("pending", backend.chat.pendingInvites(user.id)) })
                put("chat", buildJsonObject { put("unread", backend.chat.unreadTotal(user.id)) })
                val weekAgo = Instant.now().minus(7, ChronoUnit.DAYS)
                put("newcomers", JsonArray(backend.auth.users.values.filter { it.createdAt.isAfter(weekAgo) }.sortedByDescending { it.createdAt }
                    .map { people.person(it.id) }.filter { people.visible(user.id, it) }.take(5).map { people.profile(user.id, it) }))
                if (primary == null) {
                    put("luck", buildJsonObject {
                        put("available", false)
                        put("reason", "chart_missing")
                    })
                } else {
                    val natal = Sexagenary.chart(primary.birth)
                    val dayStem = Sexagenary.stemIndex(natal["day_master"]!!.jsonPrimitive.content)
                    val now = Sexagenary.pillars(LocalDateTime.now(), "early")
                    val natalBranches = NATAL_SPHERES.keys.associateWith { Sexagenary.branchIndex(natal[it]!!.jsonObject["branch"]!!.jsonPrimitive.content) }
                    val year = LocalDate.now().year
                    val nextYears = (year + 1..year + 3).map { y ->
                        signals(Sexagenary.pillars(LocalDateTime.of(y, 6, 1, 12, 0), "early").getValue("year"), natalBranches, dayStem).first()
                            .let { JsonObject(it + ("plain_ru" to JsonPrimitive("$y: " + it["plain_ru"]!!.jsonPrimitive.content))) }
                    }
                    put("luck", buildJsonObject {
                        put("available", true)
                        put("chart_name", primary.name)
                        put("day_master", natal["day_master"]!!)
                        put("day_guide", guide(now.getValue("day"), dayStem, "День", LocalDate.now().toString(), emptyList()))
                        put("month_guide", guide(now.getValue("month"), dayStem, "Месяц", null, signals(now.getValue("month"), natalBranches, dayStem)))
                        put("year_guide", guide(now.getValue("year"), dayStem, "Год", null, signals(now.getValue("year"), natalBranches, dayStem)))
                        put("decade_guide", buildJsonObject {
                            put("label_ru", "Ближайшие годы")
                            put("start_year", year + 1)
                            put("end_year", year + 3)
                            put("years_range_ru", "${year + 1}–${year + 3}")
                            put("signals", JsonArray(nextYears))
                        })
                    })
                    val shares = natal["analysis"]!!.jsonObject["element_shares"]!!.jsonObject
                    val scarce = shares.entries.sortedBy { it.value.jsonPrimitive.content.toDouble() }.take(2)
                        .map { Sexagenary.elementRu(it.key) }
                    val own = Sexagenary.elementRu(Sexagenary.stemElementOf(dayStem))
                    put("element_hint", buildJsonObject {
                        put("day_master_element_ru", own)
                        put("useful_elements_ru", JsonArray(scarce.map { JsonPrimitive(it) }))
                        put("text", "Ваш элемент — $own. Меньше всего в карте: ${scarce.joinToString(", ")}.")
                    })
                }
            })
        }
    }

    /** A period's pillar read against the day master: its element, ten god and signals. */
    private fun guide(pillar: Pair<Int, Int>, dayStem: Int, label: String, date: String?, signals: List<JsonObject>): JsonObject {
        val (stem, branch) = pillar
        val ganZhi = Sexagenary.stemName(stem) + Sexagenary.branchName(branch)
        val element = Sexagenary.elementRu(Sexagenary.stemElementOf(stem))
        val god = Sexagenary.god(stem, dayStem).second
        return buildJsonObject {
            date?.let { put("date", it) }
            put("gan_zhi", ganZhi)
            put("element_ru", element)
            put("god_ru", god)
            put("label_ru", label)
            if (date != null) put("headline", "$label $ganZhi: стихия $element, для вас — «$god»")
            if (signals.isNotEmpty()) put("signals", JsonArray(signals))
        }
    }

    /** A period's signals by the rule above; [natal] is the natal branch of each pillar. */
    private fun signals(pillar: Pair<Int, Int>, natal: Map<String, Int>, dayStem: Int): List<JsonObject> {
        val (stem, branch) = pillar
        val theirs = Sexagenary.elementRu(Sexagenary.stemElementOf(stem))
        val own = Sexagenary.elementRu(Sexagenary.stemElementOf(dayStem))
        // 0 the same element, 1 the day master feeds it, 2 controls it, 3 it controls the day master, 4 it feeds it.
        val relation = Math.floorMod(stem / 2 - dayStem / 2, 5)
        val element = when (relation) {
            0, 4 -> signal("combine", "$theirs поддерживает ваш элемент — $own", "Время договариваться и просить о помощи.", RELATION_SPHERES[relation])
            3 -> signal("clash", "$theirs сдерживает ваш элемент — $own", "Не торопите решения, берегите силы.", RELATION_SPHERES[relation])
            else -> signal("punishment", "Ваш элемент $own отдаёт силы стихии $theirs", "Планируйте нагрузку и не распыляйтесь.", RELATION_SPHERES[relation])
        }
        val branches = natal.mapNotNull { (key, natalBranch) ->
            val name = "ветвь ${Sexagenary.branchName(branch)} и ваша ${Sexagenary.branchName(natalBranch)} (${NATAL_SPHERES.getValue(key).first})"
            when (Math.floorMod(branch - natalBranch, 12)) {
                6 -> signal("clash", "Столкновение: $name", "Возможны перемены — оставьте запас времени.", NATAL_SPHERES.getValue(key).second)
                4, 8 -> signal("san_he", "Одна тройка: $name", "Легче действовать вместе с другими.", NATAL_SPHERES.getValue(key).second)
                else -> null
            }
        }
        return listOf(element) + branches
    }

    private fun signal(type: String, plain: String, action: String, sphere: String) = buildJsonObject {
        put("type", type)
        put("plain_ru", plain)
        put("action_ru", action)
        put("sphere_ru", sphere)
    }

    private companion object {
        // Each natal pillar's name and sphere of life, and each element relation's (by the index above).
        val NATAL_SPHERES = linkedMapOf(
            "year" to ("столп года" to "семья, окружение"),
            "month" to ("столп месяца" to "работа, карьера"),
            "day" to ("столп дня" to "отношения, партнёр"),
            "hour" to ("столп часа" to "планы, дети"),
        )
        val RELATION_SPHERES = listOf("друзья, коллеги", "творчество, самовыражение", "деньги, дела", "работа, обязательства", "учёба, поддержка")
    }
}
