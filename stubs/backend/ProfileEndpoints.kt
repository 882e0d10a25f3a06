/*
 * Keeps one Profile per user, created by of the first time it is looked up, and registers the
 * profile, photo and media routes when the object is built. Both moderate and the media route find
 * a picture by scanning every profile's avatar and photos. A profile read combines three sources:
 * the fields stored here, a name and gender that fall back to the main chart, and a primary chart
 * id that falls back to the charts store. A PATCH changes only the string and boolean keys it
 * contains, and a blank string clears that field. A reorder request must list exactly the current
 * photo ids.
 */
package stubs

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * The stand-in's own-profile endpoints (the app's app.profile.api.ProfileApi and
 * api.PhotoRepository): each user's profile fields, avatar and photo gallery, in memory. An upload
 * keeps the JPEG's bytes as sent and serves them back, unsigned, at media/<id>.jpg. A new avatar
 * or photo waits for moderation (pending) until [moderate] decides it. Only a Plus user (the plan
 * is [BillingEndpoints]') may hide from the "Люди" catalogue. The gender is the one saved with the
 * user's main chart (the birth form's), else the profile's own, which only a test sets.
 */
class ProfileEndpoints(private val backend: StubBackend) {
    /** An uploaded picture; status is "pending", "approved" or "rejected" (with reason). */
    class Photo(val id: String, val bytes: ByteArray) {
        var status = "pending"
        var reason: String? = null
    }

    /** One user's profile; other endpoints read primaryChartId and the visibility here, the gender through [genderOf]. */
    class Profile(val userId: String) {
        var firstName: String? = null
        var lastName: String? = null
        var displayName: String? = null
        var bio: String? = null
        var region: String? = null
        var profilePublic = true
        var searchHidden = false
        var primaryChartId: String? = null
        var chartLang = "mixed"
        var depthLevel = "novice"
        var gender: Int? = null
        var birthYear: Int? = null
        var avatar: Photo? = null
        val photos = CopyOnWriteArrayList<Photo>()
        val slug: String get() = "u-" + userId.take(8)
    }

    val profiles = ConcurrentHashMap<String, Profile>()
    val maxPhotos = 9

    fun of(userId: String): Profile = profiles.getOrPut(userId) { Profile(userId) }

    /** The gender saved with the user's main chart, else the profile's own. */
    fun genderOf(userId: String): Int? = backend.compat.primaryChart(userId)?.gender ?: of(userId).gender

    /** The user's name: the profile's display name, else its first and last name, else the main chart's name. */
    fun nameOf(userId: String): String? = of(userId).let { it.displayName ?: listOfNotNull(it.firstName, it.lastName).joinToString(" ").ifBlank { null } }
        ?: backend.compat.primaryChart(userId)?.name

    private fun canHideFromSearch(profile: Profile) = backend.billing.plan(profile.userId) != "free"

    /** Decides a pending avatar or photo: approved without a reason, rejected with one. */
    fun moderate(photoId: String, rejectionReason: String? = null) {
        val photo = profiles.values.flatMap { listOfNotNull(it.avatar) + it.photos }.first { it.id == photoId }
        photo.status = if (rejectionReason == null) "approved" else "rejected"
        photo.reason = rejectionReason
    }

    init {
        backend.route("GET", "api/profile") { call -> Reply(200, profileJson(signedIn(call))) }
        backend.route("PATCH", "api/profile") { call ->
            val profile = signedIn(call)
            val body = call.body
            if (body["search_hidden"]?.jsonPrimitive?.booleanOrNull == true && !canHideFromSearch(profile)) {
                throw Refusal(403, "Скрыть себя — опция Plus")
            }
            body.text("first_name")?.let { profile.firstName = it.ifBlank { null } }
            body.text("last_name")?.let { profile.lastName = it.ifBlank { null } }
            body.text("display_name")?.let { profile.displayName = it.ifBlank { null } }
            body.text("bio")?.let { profile.bio = it.ifBlank { null } }
            body.text("region")?.let { profile.region = it.ifBlank { null } }
            body.text("primary_chart_id")?.let {
                profile.primaryChartId = it.ifBlank { null }
                if (it.isBlank()) backend.calc.primaryChart.remove(profile.userId) else backend.calc.primaryChart[profile.userId] = it
            }
            body.text("chart_lang")?.let {
                if (it !in listOf("ru", "zh", "mixed")) throw Refusal(400, "Неизвестный язык анализа")
                profile.chartLang = it
            }
            body.text("depth_level")?.let {
                if (it !in listOf("novice", "practitioner")) throw Refusal(400, "Неизвестная глубина")
                profile.depthLevel = it
            }
            body["profile_public"]?.jsonPrimitive?.booleanOrNull?.let { profile.profilePublic = it }
            body["search_hidden"]?.jsonPrimitive?.booleanOrNull?.let { profile.searchHidden = it }
            Reply(200, profileJson(profile))
        }
        backend.route("POST", "api/profile/avatar") { call ->
            val profile = signedIn(call)
            val avatar = upload(call)
            profile.avatar = avatar
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("avatar_url", JsonPrimitive(url(avatar)))
                put("avatar_moderation_status", JsonPrimitive(avatar.status))
                put("avatar_show_pending", JsonPrimitive(avatar.status == "pending"))
                put("avatar_rejection_reason", JsonPrimitive(avatar.reason))
                put("avatar_is_live", JsonPrimitive(avatar.status == "approved"))
            })
        }
        backend.route("GET", "api/profile/photos") { call -> Reply(200, photosJson(signedIn(call))) }
        backend.route("POST", "api/profile/photos") { call ->
            val profile = signedIn(call)
            if (profile.photos.size >= maxPhotos) throw Refusal(400, "Не больше $maxPhotos фото")
            val photo = upload(call)
            profile.photos += photo
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("photo", photoJson(photo, profile.photos.indexOf(photo)))
            })
        }
        backend.route("PUT", "api/profile/photos/order") { call ->
            val profile = signedIn(call)
            val ids = call.body["ids"]?.jsonArray?.map { it.jsonPrimitive.content } ?: throw Refusal(400, "Нет ids")
            if (ids.sorted() != profile.photos.map { it.id }.sorted()) throw Refusal(400, "Список фото изменился")
            val byId = profile.photos.associateBy { it.id }
            profile.photos.clear()
            profile.photos.addAll(ids.map { byId.getValue(it) })
            Reply(200, photosJson(profile))
        }
        backend.route("DELETE", "api/profile/photos/{id}") { call ->
            val profile = signedIn(call)
            if (!profile.photos.removeIf { it.id == call.params["id"] }) throw Refusal(404, "Фото не найдено")
            Reply(200, photosJson(profile))
        }
        backend.route("GET", "media/{file}") { call ->
            val id = call.params.getValue("file").removeSuffix(".jpg")
            val photo = profiles.values.flatMap { listOfNotNull(it.avatar) + it.photos }.firstOrNull { it.id == id }
                ?: throw Refusal(404, "Нет файла")
            Reply(200, JsonNull, bytes = photo.bytes, type = "image/jpeg")
        }
    }

    private fun signedIn(call: Call): Profile = of(backend.auth.signedIn(call).id)

    private fun upload(call: Call): Photo {
        val bytes = call.files["file"] ?: throw Refusal(400, "Нет файла")
        // A JPEG starts with FF D8.
        if (bytes.size < 2 || bytes[0] != 0xFF.toByte() || bytes[1] != 0xD8.toByte()) throw Refusal(400, "Нужен JPEG")
        return Photo(UUID.randomUUID().toString(), bytes)
    }

    private fun url(photo: Photo) = "${backend.baseUrl}media/${photo.id}.jpg"

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun profileJson(profile: Profile): JsonObject {
        val avatar = profile.avatar
        return buildJsonObject {
            put("user_id", JsonPrimitive(profile.userId))
            put("email", JsonPrimitive(backend.auth.users[profile.userId]?.email))
            put("display_name", JsonPrimitive(nameOf(profile.userId)))
            put("first_name", JsonPrimitive(profile.firstName))
            put("last_name", JsonPrimitive(profile.lastName))
            put("bio", JsonPrimitive(profile.bio))
            put("region", JsonPrimitive(profile.region))
            put("profile_public", JsonPrimitive(profile.profilePublic))
            put("search_hidden", JsonPrimitive(profile.searchHidden))
            put("can_hide_from_search", JsonPrimitive(canHideFromSearch(profile)))
            put("profile_slug", JsonPrimitive(profile.slug))
            // Without one chosen here, the chart the charts store made primary (the first saved).
            put("primary_chart_id", JsonPrimitive(profile.primaryChartId ?: backend.calc.primaryChart[profile.userId]))
            put("chart_lang", JsonPrimitive(profile.chartLang))
            put("depth_level", JsonPrimitive(profile.depthLevel))
            put("avatar_url", JsonPrimitive(avatar?.let { url(it) }))
            put("avatar_moderation_status", JsonPrimitive(avatar?.status))
            put("avatar_show_pending", JsonPrimitive(avatar?.status == "pending"))
            put("avatar_rejection_reason", JsonPrimitive(avatar?.reason))
            put("birth_year", JsonPrimitive(profile.birthYear))
            put("gender", JsonPrimitive(genderOf(profile.userId)))
        }
    }

    private fun photoJson(photo: Photo, index: Int): JsonElement = buildJsonObject {
        put("id", JsonPrimitive(photo.id))
        put("url", JsonPrimitive(url(photo)))
        put("sort_order", JsonPrimitive(index))
        put("moderation_status", JsonPrimitive(photo.status))
        put("show_pending", JsonPrimitive(photo.status == "pending"))
        put("rejection_reason", JsonPrimitive(photo.reason))
        put("is_live", JsonPrimitive(photo.status == "approved"))
    }

    private fun photosJson(profile: Profile): JsonObject = buildJsonObject {
        put("items", JsonArray(profile.photos.mapIndexed { index, photo -> photoJson(photo, index) }))
        put("max", JsonPrimitive(maxPhotos))
    }
}
