/*
 * Registers the sign-in routes on the backend when constructed, and keeps users, session tokens
 * and refresh tokens in in-memory maps keyed by user id or by token string. Each successful
 * register, login or refresh ends in signIn, which issues a fresh random session token and refresh
 * token with their expiry times and returns them as HttpOnly cookies. A refresh token is removed
 * from its map as it is read, so each one works only once. Protected routes call signedIn, which
 * looks up the session cookie and refuses the call if the cookie is missing or past its expiry;
 * reset-session drops every token of that user. Verification and reset mails are appended to
 * backend.mails together with their codes.
 */
package stubs

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The stand-in's sign-in and account-security endpoints (the app's auth.AuthApi). The session is
 * a short-lived "session" cookie, renewed through a long-lived "refresh" cookie. A user the admin
 * console banned cannot sign in or renew; each sign-in's time is kept ([signedInAt]) for the
 * console's metrics. The session carries the user's plan ([BillingEndpoints]).
 */
class AuthEndpoints(private val backend: StubBackend) {
    class User(val id: String, var email: String, var password: String) {
        val createdAt: Instant = Instant.now()
        var emailVerified = false
        var pendingEmail: String? = null
        var resetCode: String? = null
    }

    private class Token(val userId: String, val expiresAt: Long)

    val users = ConcurrentHashMap<String, User>()
    /** The last sign-in (or renewal) of each user, by user id. */
    val signedInAt = ConcurrentHashMap<String, Instant>()

    /** Whoever signed in (or was renewed) last: the app's user, for the start's peer steps. */
    var lastSignedIn: User? = null
        private set
    private val sessions = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, Token>()

    init {
        backend.route("POST", "api/auth/register") { call ->
            val email = call.string("email").orEmpty().trim()
            val password = call.string("password").orEmpty()
            when {
                !email.contains('@') -> throw Refusal(400, "Некорректный e-mail")
                password.length < 8 -> throw Refusal(400, "Пароль короче 8 символов")
                call.string("consent") != "true" -> throw Refusal(400, "Нужно согласие с условиями")
                users.values.any { it.email == email } -> throw Refusal(409, "Этот e-mail уже зарегистрирован")
            }
            val user = User(UUID.randomUUID().toString(), email, password)
            users[user.id] = user
            backend.mails += Mail(email, "verify", UUID.randomUUID().toString())
            signIn(user)
        }
        backend.route("POST", "api/auth/login") { call ->
            val email = call.string("email").orEmpty()
            val user = users.values.firstOrNull { it.email == email && it.password == call.string("password") }
                ?: throw Refusal(401, "Неверный e-mail или пароль")
            signIn(user)
        }
        backend.route("GET", "api/auth/session") { call ->
            val user = signedIn(call)
            Reply(200, buildJsonObject {
                put("user_id", JsonPrimitive(user.id))
                put("email", JsonPrimitive(user.email))
                put("display_name", JsonPrimitive(backend.profile.nameOf(user.id)))
                put("email_verified", JsonPrimitive(user.emailVerified))
                put("is_admin", JsonPrimitive(backend.admin.isAdmin(user.id)))
                put("plan", JsonPrimitive(backend.billing.plan(user.id)))
                // Until the user has a main chart, the app asks for one first.
                put("needs_primary_chart", JsonPrimitive(backend.calc.primaryChart[user.id] == null))
                put("expires_in", JsonPrimitive(sessionSecondsLeft(call)))
            })
        }
        backend.route("POST", "api/auth/refresh") { call ->
            val token = call.cookies["refresh"]?.let { refreshTokens.remove(it) }
            if (token == null || token.expiresAt < System.currentTimeMillis()) throw Refusal(401, "Сессия истекла")
            signIn(users.getValue(token.userId))
        }
        backend.route("POST", "api/auth/logout") { call ->
            call.cookies["session"]?.let { sessions.remove(it) }
            call.cookies["refresh"]?.let { refreshTokens.remove(it) }
            Reply(200, ok(), listOf("session=; Path=/; Max-Age=0", "refresh=; Path=/; Max-Age=0"))
        }
        backend.route("POST", "api/auth/reset-session") { call ->
            val user = signedIn(call)
            sessions.values.removeIf { it.userId == user.id }
            refreshTokens.values.removeIf { it.userId == user.id }
            Reply(200, ok())
        }
        backend.route("POST", "api/auth/forgot-password") { call ->
            val email = call.string("email").orEmpty()
            users.values.firstOrNull { it.email == email }?.let { user ->
                user.resetCode = (100000..999999).random().toString()
                backend.mails += Mail(email, "reset", user.resetCode!!)
            }
            Reply(200, ok())
        }
        backend.route("POST", "api/auth/reset-password") { call ->
            val password = call.string("new_password").orEmpty()
            val user = users.values.firstOrNull { it.resetCode != null && it.resetCode == call.string("token") }
                ?: throw Refusal(400, "Неверный или устаревший код")
            if (password.length < 8) throw Refusal(400, "Пароль короче 8 символов")
            user.password = password
            user.resetCode = null
            Reply(200, ok())
        }
        backend.route("POST", "api/auth/change-password") { call ->
            val user = signedIn(call)
            if (user.password != call.string("current_password")) throw Refusal(400, "Неверный текущий пароль")
            val password = call.string("new_password").orEmpty()
            if (password.length < 8) throw Refusal(400, "Пароль короче 8 символов")
            user.password = password
            Reply(200, ok())
        }
        backend.route("POST", "api/auth/change-email") { call ->
            val user = signedIn(call)
            if (user.password != call.string("password")) throw Refusal(400, "Неверный пароль")
            val email = call.string("new_email").orEmpty().trim()
            if (!email.contains('@')) throw Refusal(400, "Некорректный e-mail")
            user.pendingEmail = email
            backend.mails += Mail(email, "verify", UUID.randomUUID().toString())
            Reply(200, ok())
        }
        backend.route("POST", "api/auth/resend-verification") { call ->
            val user = signedIn(call)
            if (!user.emailVerified) backend.mails += Mail(user.email, "verify", UUID.randomUUID().toString())
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("already_verified", JsonPrimitive(user.emailVerified))
            })
        }
    }

    /** The signed-in user of a call, or a 401 refusal. */
    fun signedIn(call: Call): User {
        val token = call.cookies["session"]?.let { sessions[it] }
        if (token == null || token.expiresAt < System.currentTimeMillis()) throw Refusal(401, "Требуется вход")
        return users.getValue(token.userId)
    }

    private fun sessionSecondsLeft(call: Call): Long =
        (sessions.getValue(call.cookies.getValue("session")).expiresAt - System.currentTimeMillis()) / 1000

    private fun signIn(user: User): Reply {
        if (backend.admin.isBlocked(user.id)) throw Refusal(403, "Аккаунт заблокирован")
        lastSignedIn = user
        signedInAt[user.id] = Instant.now()
        val session = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        sessions[session] = Token(user.id, now + backend.accessTtlSeconds * 1000)
        refreshTokens[refresh] = Token(user.id, now + REFRESH_TTL_SECONDS * 1000)
        return Reply(
            200,
            buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("user_id", JsonPrimitive(user.id))
                put("expires_in", JsonPrimitive(backend.accessTtlSeconds))
            },
            listOf(
                "session=$session; Path=/; Max-Age=${backend.accessTtlSeconds}; HttpOnly",
                "refresh=$refresh; Path=/; Max-Age=$REFRESH_TTL_SECONDS; HttpOnly",
            ),
        )
    }

    private fun ok() = buildJsonObject { put("ok", JsonPrimitive(true)) }

    private companion object {
        const val REFRESH_TTL_SECONDS = 30L * 24 * 3600
    }
}
