package stubs

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * The stand-in's account-settings endpoints: the account fields and the data export (the account
 * part of the app's app.profile.api.ProfileApi), the referral link (app.api.ReferralApi), the
 * content-push opt-ins (app.api.PushPrefsApi) and the in-app notifications with their read marks
 * (app.api.NotificationsApi). Each user's state lives in memory and every answer is computed from
 * it; the backend's own events that would raise notifications are stood in for by [notify].
 */
class SettingsEndpoints(private val backend: StubBackend) {
    class Notification(val id: String, val kind: String, val title: String, val body: String, val link: String?) {
        val createdAt: String = Instant.now().toString()
        var read = false
    }

    class Referral(val code: String) {
        var clicks = 0
    }

    val referrals = ConcurrentHashMap<String, Referral>()
    val pushPrefs = ConcurrentHashMap<String, MutableMap<String, Boolean>>()
    val notifications = ConcurrentHashMap<String, CopyOnWriteArrayList<Notification>>()

    /** While true, every opt-in update is refused, as a backend that cannot save them would. */
    @Volatile
    var refusePushPrefs = false

    init {
        backend.route("GET", "api/account") { call -> Reply(200, account(backend.auth.signedIn(call))) }
        backend.route("GET", "api/account/export") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, buildJsonObject {
                account(user).forEach { (key, value) -> put(key, value) }
                put("push_prefs", prefsJson(user.id))
                put("referral_code", referrals[user.id]?.code?.let { JsonPrimitive(it) } ?: JsonNull)
                put("notifications", JsonPrimitive(inbox(user.id).size))
            })
        }
        backend.route("GET", "api/referral") { call -> Reply(200, referralJson(referrals[backend.auth.signedIn(call).id])) }
        backend.route("POST", "api/referral") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, referralJson(referrals.getOrPut(user.id) { Referral(UUID.randomUUID().toString().take(8)) }))
        }
        backend.route("GET", "api/push/prefs") { call -> Reply(200, prefsJson(backend.auth.signedIn(call).id)) }
        backend.route("PATCH", "api/push/prefs") { call ->
            val user = backend.auth.signedIn(call)
            if (refusePushPrefs) throw Refusal(503, "Не удалось сохранить настройки")
            val prefs = prefs(user.id)
            // Only the opt-ins present in the body change.
            for (key in DEFAULT_PREFS.keys) call.body[key]?.takeIf { it != JsonNull }?.let { prefs[key] = it.jsonPrimitive.boolean }
            Reply(200, prefsJson(user.id))
        }
        backend.route("GET", "api/notifications") { call ->
            Reply(200, notificationsJson(backend.auth.signedIn(call).id, call.query["limit"]?.toInt() ?: 50))
        }
        backend.route("POST", "api/notifications/read") { call ->
            val user = backend.auth.signedIn(call)
            val ids = call.body["ids"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            // No ids marks every notification.
            val marked = inbox(user.id).filter { !it.read && (ids.isEmpty() || it.id in ids) }
            marked.forEach { it.read = true }
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("marked", JsonPrimitive(marked.size))
                put("unread", JsonPrimitive(inbox(user.id).count { !it.read }))
            })
        }
    }

    /** Adds an unread notification for the user with this e-mail; gives its id. */
    fun notify(email: String, title: String, body: String = "", link: String? = null, kind: String = "info"): String {
        val user = backend.auth.users.values.first { it.email == email }
        val notification = Notification(UUID.randomUUID().toString(), kind, title, body, link)
        inbox(user.id) += notification
        return notification.id
    }

    /** The user's unread count and latest [limit] notifications, as the inbox and the home summary send them. */
    fun notificationsJson(userId: String, limit: Int): JsonObject {
        val items = inbox(userId)
        return buildJsonObject {
            put("unread", JsonPrimitive(items.count { !it.read }))
            // Newest first.
            put("items", buildJsonArray { items.reversed().take(limit).forEach { add(notificationJson(it)) } })
        }
    }

    private fun inbox(userId: String) = notifications.getOrPut(userId) { CopyOnWriteArrayList() }

    private fun prefs(userId: String) = pushPrefs.getOrPut(userId) { ConcurrentHashMap(DEFAULT_PREFS) }

    private fun prefsJson(userId: String) = JsonObject(prefs(userId).mapValues { JsonPrimitive(it.value) })

    private fun account(user: AuthEndpoints.User) = buildJsonObject {
        put("user_id", JsonPrimitive(user.id))
        put("email", JsonPrimitive(user.email))
        put("email_verified", JsonPrimitive(user.emailVerified))
        put("pending_email", user.pendingEmail?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    private fun referralJson(referral: Referral?) = buildJsonObject {
        if (referral != null) {
            put("code", JsonPrimitive(referral.code))
            put("url", JsonPrimitive("${backend.baseUrl}r/${referral.code}"))
            put("clicks", JsonPrimitive(referral.clicks))
        }
    }

    private fun notificationJson(notification: Notification) = buildJsonObject {
        put("id", JsonPrimitive(notification.id))
        put("kind", JsonPrimitive(notification.kind))
        put("title", JsonPrimitive(notification.title))
        put("body", JsonPrimitive(notification.body))
        put("link", notification.link?.let { JsonPrimitive(it) } ?: JsonNull)
        put("read", JsonPrimitive(notification.read))
        put("created_at", JsonPrimitive(notification.createdAt))
    }

    private companion object {
        // The opt-ins a user has before changing any.
        val DEFAULT_PREFS = mapOf(
            "opt_in_reeng" to true,
            "opt_in_element" to false,
            "opt_in_academy" to true,
            "opt_in_compat" to true,
        )
    }
}
