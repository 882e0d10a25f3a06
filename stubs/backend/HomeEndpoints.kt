package stubs

import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The stand-in's home summary (the app's app.home.api.HomeApi) and the two profile calls the home
 * and chart screens make (app.profile.api.ProfileApi: reading the profile, choosing the primary
 * chart). The summary is computed from the user's state here: onboarding steps from the e-mail,
 * the saved charts and the primary chart; the plan ([BillingEndpoints]); today's, this month's and this
 * year's pillars read against the primary chart's day master by [Sexagenary] (not the backend's
 * computation); and, as the element hint, the two elements that chart has least of. Favourites,
 * notifications, interests, dates and chat are not kept here, so they come back empty.
 */
class HomeEndpoints(private val backend: StubBackend) {
    init {
        backend.route("GET", "api/home/summary") { call ->
            val user = backend.auth.signedIn(call)
            val charts = backend.calc.chartsOf(user.id)
            val primary = charts.firstOrNull { it.id == backend.calc.primaryChart[user.id] }
            val steps = listOf(
                Triple("email", "Подтвердите e-mail", user.emailVerified) to "/account",
                Triple("chart", "Сохраните свою карту", charts.isNotEmpty()) to "/calc",
                Triple("primary", "Выберите основную карту", primary != null) to "/charts",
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
                        put("plan", backend.compat.plan(user.id))
                        put("limits", buildJsonObject { put("max_charts", backend.billing.maxCharts(user.id)) })
                    })
                })
                if (primary == null) {
                    put("luck", buildJsonObject {
                        put("available", false)
                        put("reason", "chart_missing")
                    })
                } else {
                    val natal = Sexagenary.chart(primary.birth)
                    val dayStem = Sexagenary.stemIndex(natal["day_master"]!!.jsonPrimitive.content)
                    val now = Sexagenary.pillars(LocalDateTime.now(), "early")
                    put("luck", buildJsonObject {
                        put("available", true)
                        put("chart_name", primary.name)
                        put("day_master", natal["day_master"]!!)
                        put("day_guide", guide(now.getValue("day"), dayStem, "День", LocalDate.now().toString()))
                        put("month_guide", guide(now.getValue("month"), dayStem, "Месяц", null))
                        put("year_guide", guide(now.getValue("year"), dayStem, "Год", null))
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

    /** A period's pillar read against the day master: its element and ten god. */
    private fun guide(pillar: Pair<Int, Int>, dayStem: Int, label: String, date: String?): JsonObject {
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
        }
    }
}
