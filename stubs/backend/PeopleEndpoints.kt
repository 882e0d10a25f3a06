/*
 * Every route is registered with the backend when the object is built, and each handler first
 * resolves the signed-in caller. A Person is made on demand for each registered user and passed
 * through visible before profile turns it into JSON. Favourites, interests and blocks are strings
 * of the form "from>to", so checking the other direction is a membership test on the swapped pair,
 * and mutual interest means both pairs are present. Search returns twelve results per page: 25
 * matches give three pages, and page 3 skips 24 and returns one.
 */
package stubs

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * The stand-in's people endpoints (the app's app.people.api.PeopleApi), the two chat calls made
 * from a public profile (block, open the thread) and reports (app.reports.api.ReportsApi).
 *
 * Everyone registered with the stand-in is a person here, with a public profile under the slug of
 * the user's profile; name, gender, region, birth year, bio and visibility are the user's profile
 * (ProfileEndpoints), the gender the one saved with the user's main chart, and a name the profile
 * lacks the main chart's (ProfileEndpoints.nameOf). Search runs over these people and their
 * saved charts; scores come from CompatEndpoints' rule. The day's picks are the people with a main
 * chart of the other gender (any, while the viewer's is unknown), best score first, and the match
 * of the day the first of them. Favourites, interests, blocks and reports are kept in memory.
 */
class PeopleEndpoints(private val backend: StubBackend) {
    /**
     * A user as a person: the fields are the user's profile (ProfileEndpoints), read when asked;
     * without a name, the e-mail's name part.
     */
    class Person(private val profiles: ProfileEndpoints, val userId: String, val slug: String, private val emailName: String) {
        private val profile: ProfileEndpoints.Profile get() = profiles.of(userId)
        val displayName: String
            get() = profiles.nameOf(userId) ?: emailName
        val gender: Int? get() = profiles.genderOf(userId)
        val region: String? get() = profile.region
        val birthYear: Int? get() = profile.birthYear
        val bio: String? get() = profile.bio
        val hidden: Boolean get() = profile.searchHidden || !profile.profilePublic
    }

    class Report(val id: String, val reporterId: String, val targetType: String, val targetId: String, val category: String, val description: String?)

    private val persons = ConcurrentHashMap<String, Person>()
    /** Favourites and interests as "from>to" user id pairs; blocks the same way. */
    val favorites: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val interests: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val blocks: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val reports = ConcurrentHashMap<String, Report>()

    /** The person of a registered user, made on first use. */
    fun person(userId: String): Person = persons.getOrPut(userId) {
        val user = backend.auth.users.getValue(userId)
        Person(backend.profile, userId, backend.profile.of(userId).slug, user.email.substringBefore('@'))
            .also { backend.chat.registerSlug(it.slug, userId) }
    }

    fun bySlug(slug: String): Person? = backend.auth.users.keys.map(::person).firstOrNull { it.slug == slug }

    init {
        backend.route("GET", "api/people/search") { call ->
            val user = backend.auth.signedIn(call)
            val q = call.query
            val mode = q["compat_mode"] ?: "romance"
            val compatMin = q["compat_min"]?.toIntOrNull()
            if (compatMin != null && backend.billing.plan(user.id) != "premium") {
                throw Refusal(402, "Фильтр по совместимости доступен в Plus")
            }
            val own = backend.compat.primaryChart(user.id)
            val found = backend.auth.users.keys.map(::person).filter { p ->
                visible(user.id, p) &&
                    (q["q"].isNullOrBlank() || p.displayName.contains(q.getValue("q").trim(), ignoreCase = true)) &&
                    (q["region"].isNullOrBlank() || p.region.equals(q.getValue("region").trim(), ignoreCase = true)) &&
                    (q["gender"] == null || p.gender == q.getValue("gender").toInt()) &&
                    (q["age_min"] == null || (age(p) ?: -1) >= q.getValue("age_min").toInt()) &&
                    (q["age_max"] == null || (age(p) ?: Int.MAX_VALUE) <= q.getValue("age_max").toInt()) &&
                    (q["element"].isNullOrBlank() || backend.compat.primaryChart(p.userId)?.let { CompatEndpoints.element(it.birthDate) } == q["element"]) &&
                    (compatMin == null || (score(own, p, mode) ?: -1) >= compatMin)
            }.sortedBy { it.displayName }
            val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val pages = maxOf(1, (found.size + PAGE_SIZE - 1) / PAGE_SIZE)
            Reply(200, buildJsonObject {
                put("items", buildJsonArray { found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(profile(user.id, it)) } })
                put("page", JsonPrimitive(page))
                put("total_pages", JsonPrimitive(pages))
                put("total", JsonPrimitive(found.size))
                put("compat_enabled", JsonPrimitive(own != null))
                if (own == null) put("compat_reason", JsonPrimitive("no_primary_chart"))
            })
        }
        backend.route("POST", "api/people/compat-scores") { call ->
            val user = backend.auth.signedIn(call)
            val mode = call.string("compat_mode") ?: "romance"
            val own = backend.compat.primaryChart(user.id)
            val slugs = call.body["slugs"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            val scored = slugs.associateWith { slug -> bySlug(slug)?.let { p -> score(own, p, mode) } }
            Reply(200, buildJsonObject {
                put("scores", buildJsonObject { scored.forEach { (slug, s) -> if (s != null) put(slug, JsonPrimitive(s.toDouble())) } })
                put("by_mode", buildJsonObject {
                    for (m in MODES) put(m, buildJsonObject {
                        slugs.forEach { slug -> bySlug(slug)?.let { p -> score(own, p, m) }?.let { put(slug, JsonPrimitive(it.toDouble())) } }
                    })
                })
                put("compat_available", JsonPrimitive(own != null))
                if (own == null) put("compat_reason", JsonPrimitive("no_primary_chart"))
                put("failed_slugs", buildJsonArray { scored.filterValues { it == null }.keys.forEach { add(JsonPrimitive(it)) } })
            })
        }
        backend.route("GET", "api/people/favorites") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, list(user.id, favoritesOf(user.id)))
        }
        backend.route("GET", "api/people/interests/incoming") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, list(user.id, interestedIn(user.id)))
        }
        backend.route("GET", "api/people/daily-picks") { call ->
            val user = backend.auth.signedIn(call)
            val own = backend.compat.primaryChart(user.id)
            Reply(200, buildJsonObject {
                put("date", JsonPrimitive(LocalDate.now().toString()))
                put("items", buildJsonArray { picks(user.id).take(call.query["limit"]?.toIntOrNull() ?: 6).forEach { add(profile(user.id, it, scored = true)) } })
                put("compat_available", JsonPrimitive(own != null))
                if (own == null) put("compat_reason", JsonPrimitive("no_primary_chart"))
            })
        }
        backend.route("GET", "api/people/match-of-day") { call ->
            val user = backend.auth.signedIn(call)
            val match = picks(user.id).firstOrNull()
            val score = match?.let { score(backend.compat.primaryChart(user.id), it, "romance") }
            Reply(200, buildJsonObject {
                put("date", JsonPrimitive(LocalDate.now().toString()))
                if (match != null) put("match", profile(user.id, match, scored = true))
                if (score != null) put("why_today", JsonPrimitive("Лучшая совместимость сегодня: $score из 100"))
                put("compat_available", JsonPrimitive(score != null))
            })
        }
        backend.route("GET", "api/people/{slug}") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, profile(user.id, target(call)))
        }
        backend.route("POST", "api/people/{slug}/interest") { call ->
            val user = backend.auth.signedIn(call)
            val p = target(call)
            val already = !interests.add("${user.id}>${p.userId}")
            val mutual = "${p.userId}>${user.id}" in interests
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("already", JsonPrimitive(already))
                put("mutual", JsonPrimitive(mutual))
                if (mutual) put("thread_id", JsonPrimitive(thread(user.id, p.userId)))
                put("favorited", JsonPrimitive("${user.id}>${p.userId}" in favorites))
            })
        }
        backend.route("POST", "api/people/{slug}/favorite") { call ->
            val user = backend.auth.signedIn(call)
            favorites += "${user.id}>${target(call).userId}"
            Reply(200, buildJsonObject { put("ok", JsonPrimitive(true)) })
        }
        backend.route("DELETE", "api/people/{slug}/favorite") { call ->
            val user = backend.auth.signedIn(call)
            favorites -= "${user.id}>${target(call).userId}"
            Reply(200, buildJsonObject { put("ok", JsonPrimitive(true)) })
        }
        backend.route("POST", "api/reports") { call ->
            val user = backend.auth.signedIn(call)
            val targetId = call.string("target_id") ?: throw Refusal(400, "Нет target_id")
            val same = reports.values.firstOrNull { it.reporterId == user.id && it.targetId == targetId }
            val report = same ?: Report(
                (reports.size + 1).toString(), user.id, call.string("target_type").orEmpty(), targetId,
                call.string("category").orEmpty(), call.string("description"),
            ).also { reports[it.id] = it }
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("id", JsonPrimitive(report.id))
                put("already", JsonPrimitive(same != null))
            })
        }
    }

    /** The user ids [userId] marked favourite and can see. */
    fun favoritesOf(userId: String): List<String> =
        favorites.filter { it.startsWith("$userId>") }.map { it.substringAfter('>') }.filter { visible(userId, person(it)) }

    /** The user ids that showed interest in [userId]. */
    fun interestedIn(userId: String): List<String> = interests.filter { it.endsWith(">$userId") }.map { it.substringBefore('>') }

    /** Whether [p] shows to the viewer: someone else, not hidden, no block either way. */
    fun visible(viewerId: String, p: Person): Boolean =
        p.userId != viewerId && !p.hidden && "$viewerId>${p.userId}" !in blocks && "${p.userId}>$viewerId" !in blocks

    // The day's picks: visible people with a main chart, of the other gender while the viewer's is known, best score first.
    private fun picks(viewerId: String): List<Person> {
        val own = backend.compat.primaryChart(viewerId)
        val gender = backend.profile.genderOf(viewerId)
        return backend.auth.users.keys.map(::person).filter {
            visible(viewerId, it) && backend.compat.primaryChart(it.userId) != null && (gender == null || it.gender == 1 - gender)
        }.sortedWith(compareByDescending<Person> { score(own, it, "romance") ?: 0 }.thenBy { it.displayName })
    }

    private fun target(call: Call): Person = bySlug(call.params.getValue("slug")) ?: throw Refusal(404, "Профиль не найден")

    private fun thread(a: String, b: String): String = backend.chat.openThread(a, b).id

    private fun age(p: Person): Int? {
        val year = p.birthYear ?: backend.compat.primaryChart(p.userId)?.birthDate?.take(4)?.toIntOrNull() ?: return null
        return LocalDate.now().year - year
    }

    private fun score(own: CompatEndpoints.Chart?, p: Person, mode: String): Int? {
        val theirs = backend.compat.primaryChart(p.userId) ?: return null
        return CompatEndpoints.score((own ?: return null).birthDate, theirs.birthDate, mode)
    }

    private fun list(viewerId: String, userIds: List<String>): JsonObject = buildJsonObject {
        put("items", buildJsonArray { userIds.forEach { add(profile(viewerId, person(it))) } })
    }

    /** A public profile as the viewer sees it; [scored] adds the viewer's score where both have a main chart. */
    fun profile(viewerId: String, p: Person, scored: Boolean = false): JsonObject {
        val sent = "$viewerId>${p.userId}" in interests
        val received = "${p.userId}>$viewerId" in interests
        return buildJsonObject {
            put("slug", JsonPrimitive(p.slug))
            put("user_id", JsonPrimitive(p.userId))
            put("display_name", JsonPrimitive(p.displayName))
            p.bio?.let { put("bio", JsonPrimitive(it)) }
            p.region?.let { put("region", JsonPrimitive(it)) }
            age(p)?.let { put("age", JsonPrimitive(it)) }
            p.gender?.let { put("gender", JsonPrimitive(it)) }
            put("is_owner", JsonPrimitive(p.userId == viewerId))
            put("interest_sent", JsonPrimitive(sent))
            put("they_interested", JsonPrimitive(received))
            put("mutual_interest", JsonPrimitive(sent && received))
            put("can_message", JsonPrimitive(sent && received))
            put("favorited", JsonPrimitive("$viewerId>${p.userId}" in favorites))
            if (scored) score(backend.compat.primaryChart(viewerId), p, "romance")?.let { put("compat_score", JsonPrimitive(it.toDouble())) }
        }
    }

    companion object {
        const val PAGE_SIZE = 12
        val MODES = listOf("romance", "business", "friendship")
    }
}
