package stubs

import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The stand-in's admin console endpoints (the app's app.admin.api.AdminApi, under api/admin/).
 * Users are the ones AuthEndpoints registered, their plan is BillingEndpoints' (read and written
 * there), their sign-ins AuthEndpoints' and their charts CalcEndpoints'; everything else the
 * console works on is kept here: each user's block (AuthEndpoints refuses a blocked user's
 * sign-in) and AI access, the contact-form requests, a mailbox of its own (mails arrive through
 * [deliverMail] and enter the threads on a poll; there is no IMAP), payments, the moderation
 * queue, its settings and overrides, reports, and each admin's 2FA secret. Nobody is admin until
 * [makeAdmin]; the other public methods put in what the app's other parts would have produced.
 * Replies are recorded, with their text, in StubBackend.mails. Writes the backend guards with 2FA
 * (ban, moderation mode, AI access, mark paid, grant) need a valid X-Admin-TOTP code (RFC 6238:
 * HMAC-SHA1, 30 s, 6 digits) once the admin has enabled 2FA.
 */
class AdminEndpoints(private val backend: StubBackend) {
    class Account {
        var blockedAt: Instant? = null
        var blockReason: String? = null
        var aiAccess = "none"
        var aiRequestedAt: Instant? = null
        var forcedMode: String? = null
        var forcedReason: String? = null
    }

    class ContactMessage(val id: String, val name: String, val email: String, val subject: String, val message: String) {
        var status = "new"
        var adminNote: String? = null
        val createdAt: Instant = Instant.now()
        var handledAt: Instant? = null
    }

    class MailMessage(val direction: String, val fromEmail: String, val toEmail: String, val subject: String, val bodyText: String) {
        val id = UUID.randomUUID().toString()
        val createdAt: Instant = Instant.now()
    }

    private class InboundMail(val fromEmail: String, val fromName: String?, val subject: String, val body: String)

    class Thread(val id: String, val subject: String, val fromEmail: String, val fromName: String?) {
        var status = "open"
        val messages = CopyOnWriteArrayList<MailMessage>()
    }

    class Payment(val id: String, val userId: String, val amount: Int, val plan: String, var status: String) {
        val createdAt: Instant = Instant.now()
    }

    class QueueItem(val id: String, val kind: String, val userId: String, val url: String, val autoScanStatus: String) {
        var status = "pending"
        var decidedAt: Instant? = null
        val createdAt: Instant = Instant.now()
    }

    class Report(
        val id: String,
        val source: String,
        val reporterId: String,
        val targetId: String,
        val category: String,
        val reason: String,
        val description: String?,
    ) {
        var status = "new"
        var resolutionNote: String? = null
        val createdAt: Instant = Instant.now()
    }

    private class Totp {
        var secret: String? = null
        var enabled = false
    }

    private val admins = ConcurrentHashMap.newKeySet<String>()
    val accounts = ConcurrentHashMap<String, Account>()
    val contactMessages = CopyOnWriteArrayList<ContactMessage>()
    private val inbox = CopyOnWriteArrayList<InboundMail>()
    val threads = CopyOnWriteArrayList<Thread>()
    val payments = CopyOnWriteArrayList<Payment>()
    val queue = CopyOnWriteArrayList<QueueItem>()
    val reports = CopyOnWriteArrayList<Report>()
    private val totp = ConcurrentHashMap<String, Totp>()
    var globalMode = "postmoderation"
    val rejectionReasons = listOf("Не подходит для профиля", "Чужое фото", "Откровенное содержание", "Низкое качество")

    // ── What the tests and the app's other parts put in ──

    /** Makes the registered user with this e-mail an admin. */
    fun makeAdmin(email: String) {
        admins += userByEmail(email).id
    }

    fun isAdmin(userId: String): Boolean = userId in admins

    fun isBlocked(userId: String): Boolean = accounts[userId]?.blockedAt != null

    fun addContactMessage(name: String, email: String, subject: String, message: String): String =
        ContactMessage(UUID.randomUUID().toString(), name, email, subject, message).also { contactMessages += it }.id

    /** A mail to the admin mailbox; it shows in the threads after the next poll. */
    fun deliverMail(fromEmail: String, subject: String, body: String, fromName: String? = null) {
        inbox += InboundMail(fromEmail, fromName, subject, body)
    }

    fun addPayment(email: String, amount: Int, plan: String = "premium", status: String = "pending"): String =
        Payment(UUID.randomUUID().toString(), userByEmail(email).id, amount, plan, status).also { payments += it }.id

    fun requestAiAccess(email: String) {
        account(userByEmail(email).id).apply {
            aiAccess = "pending"
            aiRequestedAt = Instant.now()
        }
    }

    /** A photo or avatar waiting for moderation; autoScanStatus "unsafe" marks a suspicious one. */
    fun addQueueItem(email: String, kind: String = "photo", url: String = "/media/${UUID.randomUUID()}.jpg", autoScanStatus: String = "ok"): String =
        QueueItem(UUID.randomUUID().toString(), kind, userByEmail(email).id, url, autoScanStatus).also { queue += it }.id

    /** A report on a user; source "chat" is a chat report, "content" one from a profile. */
    fun addReport(reporterEmail: String, targetEmail: String, reason: String, description: String? = null, source: String = "content"): String =
        Report(UUID.randomUUID().toString(), source, userByEmail(reporterEmail).id, userByEmail(targetEmail).id, "other", reason, description)
            .also { reports += it }.id

    init {
        // ── Users ──
        route("GET", "users") { call, _ ->
            val q = call.query["q"].orEmpty().trim().lowercase()
            val plan = call.query["plan"].orEmpty()
            val rows = backend.auth.users.values.sortedBy { it.email }.filter { user ->
                val account = account(user.id)
                (q.isEmpty() || q in user.email.lowercase() || q == user.id) &&
                    (call.query["banned_only"] != "true" || account.blockedAt != null) &&
                    (plan.isEmpty() || backend.billing.plan(user.id) == plan)
            }
            page(rows, call) { userJson(it) }
        }
        route("POST", "users/{id}/ban") { call, admin ->
            requireTotp(admin, call)
            val account = account(existingUser(call.params.getValue("id")))
            account.blockedAt = Instant.now()
            account.blockReason = call.text("reason")
            ok()
        }
        route("POST", "users/{id}/unban") { call, _ ->
            val account = account(existingUser(call.params.getValue("id")))
            account.blockedAt = null
            account.blockReason = null
            ok()
        }
        route("POST", "users/{id}/plan") { call, _ ->
            val plan = call.text("plan") ?: throw Refusal(400, "Нет плана")
            if (plan != "free" && plan != "premium") throw Refusal(400, "Неизвестный план")
            // AdminPlanBody leaves out its default of 365 days.
            backend.billing.setPlan(existingUser(call.params.getValue("id")), plan, call.int("days")?.toLong() ?: 365)
            ok()
        }

        // ── Moderation ──
        route("GET", "moderation/queue") { call, _ ->
            val kind = call.query["kind"].orEmpty()
            val pending = queue.filter { it.status == "pending" }
            val items = pending.filter {
                when (kind) {
                    "", "all" -> true
                    "unsafe" -> it.autoScanStatus == "unsafe"
                    else -> it.kind == kind
                }
            }
            val pageReply = page(items, call) { queueJson(it) }.body as JsonObject
            Reply(200, JsonObject(pageReply + obj(
                "rejection_reasons" to rejectionReasons,
                "pending_count" to pending.size,
                "deletion_count" to 0,
            )))
        }
        route("POST", "moderation/avatars/{userId}/approve") { call, _ -> decide(pendingAvatar(call), "approved") }
        route("POST", "moderation/avatars/{userId}/reject") { call, _ -> decide(pendingAvatar(call), "rejected") }
        route("POST", "moderation/photos/{id}/approve") { call, _ -> decide(pendingPhoto(call.params.getValue("id")), "approved") }
        route("POST", "moderation/photos/{id}/reject") { call, _ -> decide(pendingPhoto(call.params.getValue("id")), "rejected") }
        route("POST", "moderation/batch-approve") { call, _ ->
            val photos = call.list("photo_ids").map { pendingPhoto(it) }
            val avatars = call.list("avatar_user_ids").map { userId ->
                queue.firstOrNull { it.kind == "avatar" && it.userId == userId && it.status == "pending" }
                    ?: throw Refusal(404, "Аватар не найден")
            }
            (photos + avatars).forEach { decide(it, "approved") }
            ok()
        }
        route("POST", "moderation/users/{userId}/override") { call, _ ->
            val account = account(existingUser(call.params.getValue("userId")))
            // Without a mode the user returns to the global one.
            val mode = call.text("forced_mode")
            if (mode != null && mode !in MODES) throw Refusal(400, "Неизвестный режим")
            account.forcedMode = mode
            account.forcedReason = if (mode == null) null else call.text("reason")
            ok()
        }
        route("GET", "moderation/overrides") { _, _ ->
            val rows = accounts.entries.filter { it.value.forcedMode != null }.map { (userId, account) ->
                obj(
                    "user_id" to userId,
                    "email" to backend.auth.users[userId]?.email,
                    "forced_mode" to account.forcedMode,
                    "reason" to account.forcedReason,
                )
            }
            Reply(200, obj("items" to rows))
        }
        route("GET", "moderation/settings") { _, _ -> Reply(200, settingsJson()) }
        route("POST", "moderation/settings") { call, admin ->
            requireTotp(admin, call)
            val mode = call.text("global_mode") ?: throw Refusal(400, "Нет режима")
            if (mode !in MODES) throw Refusal(400, "Неизвестный режим")
            globalMode = mode
            Reply(200, obj("ok" to true, "global_mode" to globalMode))
        }

        // ── Contact-form requests ──
        route("GET", "messages") { call, _ ->
            val status = call.query["status"].orEmpty()
            val items = contactMessages.filter { status.isEmpty() || it.status == status }.sortedByDescending { it.createdAt }
            Reply(200, obj("items" to items.map { messageJson(it) }))
        }
        route("GET", "messages/stats") { _, _ ->
            Reply(200, obj(
                "new" to contactMessages.count { it.status == "new" },
                "in_progress" to contactMessages.count { it.status == "in_progress" },
                "done" to contactMessages.count { it.status == "done" },
                "total" to contactMessages.size,
            ))
        }
        route("GET", "messages/{id}") { call, _ -> Reply(200, messageJson(contactMessage(call))) }
        route("PATCH", "messages/{id}") { call, _ ->
            val message = contactMessage(call)
            call.text("status")?.let { setMessageStatus(message, it) }
            if ("admin_note" in call.body) message.adminNote = call.text("admin_note")
            Reply(200, messageJson(message))
        }
        route("POST", "contact/{id}/reply") { call, _ ->
            val message = contactMessage(call)
            val text = call.text("text")?.trim().orEmpty()
            if (text.isEmpty()) throw Refusal(400, "Пустой ответ")
            backend.mails += Mail(message.email, "Re: ${message.subject}", "", text)
            if (call.bool("close") == true) setMessageStatus(message, "done")
            ok()
        }

        // ── Mailbox ──
        route("GET", "emails") { call, _ ->
            val status = call.query["status"].orEmpty()
            val items = threads.filter { status.isEmpty() || it.status == status }.sortedByDescending { it.messages.last().createdAt }
            Reply(200, obj("items" to items.map { threadJson(it) }, "total" to items.size, "page" to 1))
        }
        route("GET", "emails/stats") { _, _ ->
            Reply(200, obj(
                "open" to threads.count { it.status == "open" },
                "in_progress" to threads.count { it.status == "in_progress" },
                "closed" to threads.count { it.status == "closed" },
                "total" to threads.size,
            ))
        }
        route("POST", "emails/poll") { _, _ ->
            // Each delivered mail joins the open thread with its sender and subject, or starts one.
            while (inbox.isNotEmpty()) {
                val mail = inbox.removeAt(0)
                val subject = mail.subject.removePrefix("Re: ")
                val thread = threads.firstOrNull { it.fromEmail == mail.fromEmail && it.subject == subject && it.status != "closed" }
                    ?: Thread(UUID.randomUUID().toString(), subject, mail.fromEmail, mail.fromName).also { threads += it }
                thread.messages += MailMessage("inbound", mail.fromEmail, MAILBOX, mail.subject, mail.body)
            }
            ok()
        }
        route("GET", "emails/{id}") { call, _ -> Reply(200, threadJson(thread(call))) }
        route("PATCH", "emails/{id}") { call, _ ->
            val thread = thread(call)
            val status = call.text("status") ?: throw Refusal(400, "Нет статуса")
            if (status !in listOf("open", "in_progress", "closed")) throw Refusal(400, "Неизвестный статус")
            thread.status = status
            Reply(200, threadJson(thread))
        }
        route("POST", "emails/{id}/reply") { call, _ ->
            val thread = thread(call)
            val text = call.text("text")?.trim().orEmpty()
            if (text.isEmpty()) throw Refusal(400, "Пустой ответ")
            thread.messages += MailMessage("outbound", MAILBOX, thread.fromEmail, "Re: ${thread.subject}", text)
            backend.mails += Mail(thread.fromEmail, "Re: ${thread.subject}", "", text)
            if (call.bool("close") == true) thread.status = "closed"
            ok()
        }

        // ── Reports ──
        route("GET", "reports/extended") { call, _ -> page(reportsOf("content", call), call) { reportJson(it) } }
        route("GET", "reports/legacy-chat") { call, _ -> Reply(200, obj("items" to reportsOf("chat", call).map { reportJson(it) })) }
        route("PATCH", "reports/extended/{id}") { call, _ -> resolve(report(call, "content"), call) }
        route("PATCH", "reports/chat/{id}") { call, _ -> resolve(report(call, "chat"), call) }

        // ── AI access ──
        route("GET", "ai-access") { call, _ ->
            val status = call.query["status"].orEmpty()
            val q = call.query["q"].orEmpty().trim().lowercase()
            val requested = accounts.entries.filter { it.value.aiAccess != "none" }.sortedBy { it.value.aiRequestedAt }
            val rows = requested.filter { (userId, account) ->
                (status.isEmpty() || account.aiAccess == status) &&
                    (q.isEmpty() || q in backend.auth.users[userId]?.email.orEmpty().lowercase())
            }
            val pageReply = page(rows, call) { (userId, account) ->
                obj(
                    "user_id" to userId,
                    "email" to backend.auth.users[userId]?.email.orEmpty(),
                    "status" to account.aiAccess,
                    "requested_at" to account.aiRequestedAt?.toString(),
                )
            }.body as JsonObject
            Reply(200, JsonObject(pageReply + obj("pending_total" to requested.count { it.value.aiAccess == "pending" })))
        }
        route("POST", "ai-access/{userId}") { call, admin ->
            requireTotp(admin, call)
            val status = call.text("status") ?: throw Refusal(400, "Нет статуса")
            if (status !in listOf("pending", "approved", "rejected")) throw Refusal(400, "Неизвестный статус")
            val account = account(existingUser(call.params.getValue("userId")))
            account.aiAccess = status
            if (account.aiRequestedAt == null) account.aiRequestedAt = Instant.now()
            ok()
        }

        // ── Payments ──
        route("GET", "payments") { call, _ ->
            val q = call.query["q"].orEmpty().trim().lowercase()
            val status = call.query["status"].orEmpty()
            val rows = payments.filter {
                (status.isEmpty() || it.status == status) &&
                    (q.isEmpty() || q in backend.auth.users[it.userId]?.email.orEmpty().lowercase() || q == it.id)
            }.sortedByDescending { it.createdAt }
            page(rows, call) { paymentJson(it) }
        }
        route("POST", "payments/{id}/mark-paid") { call, admin ->
            requireTotp(admin, call)
            val payment = payments.firstOrNull { it.id == call.params["id"] } ?: throw Refusal(404, "Платёж не найден")
            payment.status = "paid"
            if (backend.billing.payments.any { it.id == payment.id }) backend.billing.markPaid(payment.id)
            ok()
        }
        route("POST", "payments/grant") { call, admin ->
            requireTotp(admin, call)
            val user = call.text("user_id")?.let { backend.auth.users[it] }
                ?: call.text("email")?.let { email -> backend.auth.users.values.firstOrNull { it.email.equals(email.trim(), true) } }
                ?: throw Refusal(404, "Пользователь не найден")
            // AdminGrantBody leaves out its default of 30 days.
            val days = call.int("days") ?: 30
            if (days <= 0) throw Refusal(400, "Число дней должно быть больше нуля")
            backend.billing.extendPlus(user.id, Duration.ofDays(days.toLong()))
            payments += Payment(UUID.randomUUID().toString(), user.id, 0, "premium", "paid")
            ok()
        }

        // ── 2FA ──
        route("GET", "2fa/status") { _, admin ->
            val state = totpOf(admin)
            Reply(200, obj("enabled" to state.enabled, "configured" to (state.secret != null)))
        }
        route("POST", "2fa/setup") { _, admin ->
            val state = totpOf(admin)
            if (state.enabled) throw Refusal(400, "2FA уже включена")
            val secret = base32(ByteArray(20).also { SecureRandom().nextBytes(it) })
            state.secret = secret
            val email = backend.auth.users[admin]?.email.orEmpty()
            Reply(200, obj("secret" to secret, "otpauth_url" to "otpauth://totp/Admin:$email?secret=$secret&issuer=Admin"))
        }
        route("POST", "2fa/enable") { call, admin ->
            val state = totpOf(admin)
            val secret = state.secret ?: throw Refusal(400, "Сначала настройте 2FA")
            if (call.text("secret") != secret) throw Refusal(400, "Секрет не совпадает")
            if (!codeValid(secret, call.text("code"))) throw Refusal(400, "Неверный код 2FA")
            state.enabled = true
            ok()
        }
        route("POST", "2fa/verify") { call, admin ->
            val secret = totpOf(admin).secret ?: throw Refusal(400, "2FA не настроена")
            if (!codeValid(secret, call.text("code"))) throw Refusal(400, "Неверный код 2FA")
            ok()
        }
        route("POST", "2fa/disable") { call, admin ->
            val state = totpOf(admin)
            val secret = state.secret ?: throw Refusal(400, "2FA не настроена")
            if (!codeValid(secret, call.text("code"))) throw Refusal(400, "Неверный код 2FA")
            state.enabled = false
            state.secret = null
            ok()
        }

        // ── Metrics ──
        route("GET", "metrics") { _, _ ->
            // Active users by their last sign-in: within a day (DAU) or 30 days (MAU).
            val monthAgo = Instant.now().minus(30, ChronoUnit.DAYS)
            val dayAgo = Instant.now().minus(1, ChronoUnit.DAYS)
            val usersTotal = backend.auth.users.size
            val verified = backend.auth.users.values.count { it.emailVerified }
            val plusActive = backend.auth.users.keys.count { backend.billing.plan(it) == "premium" }
            val withChart = backend.auth.users.keys.count { backend.calc.chartsOf(it).isNotEmpty() }
            val charts30d = backend.calc.charts.values.sumOf { list ->
                list.count { LocalDateTime.parse(it.createdAt).isAfter(LocalDateTime.now().minusDays(30)) }
            }
            Reply(200, obj(
                "as_of" to Instant.now().toString(),
                "users_total" to usersTotal,
                "dau" to backend.auth.signedInAt.values.count { it.isAfter(dayAgo) },
                "mau" to backend.auth.signedInAt.values.count { it.isAfter(monthAgo) },
                "email_verified" to verified,
                "users_with_saved_chart" to withChart,
                "plus_active" to plusActive,
                "payments_paid_30d" to payments.count { it.status == "paid" && it.createdAt.isAfter(monthAgo) },
                "charts_created_30d" to charts30d,
                "funnel" to obj("registered" to usersTotal, "verified" to verified, "first_chart" to withChart, "plus" to plusActive),
            ))
        }
    }

    /** The code an authenticator shows now for this base32 secret. */
    fun currentCode(secret: String): String = code(base32Decode(secret), Instant.now().epochSecond / 30)

    /** The 2FA secret the admin with this e-mail was handed at setup, if any. */
    fun totpSecretOf(email: String): String? = totp[userByEmail(email).id]?.secret

    // ── Helpers ──

    // Every admin route needs a signed-in admin; the handler gets the admin's user id.
    private fun route(method: String, path: String, handler: (Call, String) -> Reply) {
        backend.route(method, "api/admin/$path") { call ->
            val user = backend.auth.signedIn(call)
            if (user.id !in admins) throw Refusal(403, "Нет прав администратора")
            joinAppRecords()
            handler(call, user.id)
        }
    }

    // What the app's contact form (ContentEndpoints) and checkouts (BillingEndpoints) stored joins
    // the console's own lists; a payment marked paid here is paid in BillingEndpoints too.
    private fun joinAppRecords() {
        backend.content.contactMessages.filter { m -> contactMessages.none { it.id == m.id } }
            .forEach { contactMessages += ContactMessage(it.id, it.name, it.email, it.subject, it.message) }
        backend.billing.payments.filter { p -> payments.none { it.id == p.id } }
            .forEach { payments += Payment(it.id, it.userId, it.product.amountKopecks / 100, "premium", it.status) }
    }

    private fun requireTotp(admin: String, call: Call) {
        val state = totpOf(admin)
        if (!state.enabled) return
        val code = call.headers["x-admin-totp"] ?: throw Refusal(403, "Нужен код 2FA")
        if (!codeValid(state.secret!!, code)) throw Refusal(403, "Неверный код 2FA")
    }

    // The previous and next 30-second steps count too, for clocks a little apart.
    private fun codeValid(secret: String, code: String?): Boolean {
        if (code == null || code.length != 6) return false
        val key = base32Decode(secret)
        val step = Instant.now().epochSecond / 30
        return (step - 1..step + 1).any { code(key, it) == code }
    }

    private fun code(key: ByteArray, step: Long): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key, "HmacSHA1"))
        val hash = mac.doFinal(ByteArray(8) { i -> (step ushr (56 - 8 * i)).toByte() })
        val offset = hash.last().toInt() and 0x0f
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or (hash[offset + 3].toInt() and 0xff)
        return (binary % 1_000_000).toString().padStart(6, '0')
    }

    private fun base32(bytes: ByteArray): String {
        val out = StringBuilder()
        var buffer = 0
        var bits = 0
        for (b in bytes) {
            buffer = (buffer shl 8) or (b.toInt() and 0xff)
            bits += 8
            while (bits >= 5) {
                out.append(BASE32[(buffer ushr (bits - 5)) and 31])
                bits -= 5
            }
        }
        if (bits > 0) out.append(BASE32[(buffer shl (5 - bits)) and 31])
        return out.toString()
    }

    private fun base32Decode(text: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (c in text.uppercase().filter { it != '=' && it != ' ' }) {
            buffer = (buffer shl 5) or BASE32.indexOf(c).also { require(it >= 0) }
            bits += 5
            if (bits >= 8) {
                out.write((buffer ushr (bits - 8)) and 0xff)
                bits -= 8
            }
        }
        return out.toByteArray()
    }

    private fun totpOf(admin: String) = totp.getOrPut(admin) { Totp() }

    private fun account(userId: String) = accounts.getOrPut(userId) { Account() }

    private fun userByEmail(email: String) =
        backend.auth.users.values.firstOrNull { it.email == email } ?: error("no registered user $email")

    private fun existingUser(userId: String): String =
        backend.auth.users[userId]?.id ?: throw Refusal(404, "Пользователь не найден")

    private fun setMessageStatus(message: ContactMessage, status: String) {
        if (status !in listOf("new", "in_progress", "done")) throw Refusal(400, "Неизвестный статус")
        message.status = status
        message.handledAt = if (status == "done") Instant.now() else null
    }

    private fun contactMessage(call: Call) =
        contactMessages.firstOrNull { it.id == call.params["id"] } ?: throw Refusal(404, "Заявка не найдена")

    private fun thread(call: Call) = threads.firstOrNull { it.id == call.params["id"] } ?: throw Refusal(404, "Тред не найден")

    private fun pendingPhoto(id: String) =
        queue.firstOrNull { it.id == id && it.kind != "avatar" && it.status == "pending" } ?: throw Refusal(404, "Фото не найдено")

    private fun pendingAvatar(call: Call) =
        queue.firstOrNull { it.kind == "avatar" && it.userId == call.params["userId"] && it.status == "pending" }
            ?: throw Refusal(404, "Аватар не найден")

    private fun decide(item: QueueItem, status: String): Reply {
        item.status = status
        item.decidedAt = Instant.now()
        return ok()
    }

    private fun reportsOf(source: String, call: Call): List<Report> {
        val status = call.query["status"].orEmpty()
        return reports.filter { it.source == source && (status.isEmpty() || it.status == status) }.sortedByDescending { it.createdAt }
    }

    private fun report(call: Call, source: String) =
        reports.firstOrNull { it.id == call.params["id"] && it.source == source } ?: throw Refusal(404, "Жалоба не найдена")

    // Action "ban" also blocks the reported user.
    private fun resolve(report: Report, call: Call): Reply {
        val status = call.text("status") ?: throw Refusal(400, "Нет статуса")
        if (status !in listOf("new", "reviewed", "resolved", "dismissed")) throw Refusal(400, "Неизвестный статус")
        report.status = status
        report.resolutionNote = call.text("resolution_note")
        if (call.text("action") == "ban") {
            account(report.targetId).apply {
                blockedAt = Instant.now()
                blockReason = "Жалоба: ${report.reason}"
            }
        }
        return ok()
    }

    private fun settingsJson() = obj(
        "global_mode" to globalMode,
        "rejection_reasons" to rejectionReasons,
        "stats" to obj(
            "pending_total" to queue.count { it.status == "pending" },
            "pending_photos" to queue.count { it.status == "pending" && it.kind != "avatar" },
            "pending_avatars" to queue.count { it.status == "pending" && it.kind == "avatar" },
            "decided_today" to queue.count { item -> item.decidedAt?.let { it.isAfter(Instant.now().truncatedTo(ChronoUnit.DAYS)) } == true },
            "open_reports" to reports.count { it.status == "new" || it.status == "reviewed" },
        ),
        "mode_descriptions" to mapOf(
            "premoderation" to "фото видны после одобрения",
            "postmoderation" to "фото видны сразу, проверка после",
            "automoderation" to "решает автопроверка",
        ),
    )

    private fun userJson(user: AuthEndpoints.User): JsonObject {
        val account = account(user.id)
        return obj(
            "id" to user.id,
            "email" to user.email,
            "plan" to backend.billing.plan(user.id),
            "ai_access" to account.aiAccess,
            "blocked_at" to account.blockedAt?.toString(),
            "block_reason" to account.blockReason,
            "is_admin" to (user.id in admins),
        )
    }

    private fun queueJson(item: QueueItem) = obj(
        "id" to item.id,
        "kind" to item.kind,
        "user_id" to item.userId,
        "email" to backend.auth.users[item.userId]?.email,
        "url" to item.url,
        "is_live" to (globalMode != "premoderation"),
        "auto_scan_status" to item.autoScanStatus,
        "created_at" to item.createdAt.toString(),
    )

    private fun messageJson(message: ContactMessage) = obj(
        "id" to message.id,
        "name" to message.name,
        "email" to message.email,
        "subject" to message.subject,
        "message" to message.message,
        "status" to message.status,
        "admin_note" to message.adminNote,
        "created_at" to message.createdAt.toString(),
        "handled_at" to message.handledAt?.toString(),
    )

    private fun threadJson(thread: Thread) = obj(
        "id" to thread.id,
        "subject" to thread.subject,
        "from_email" to thread.fromEmail,
        "from_name" to thread.fromName,
        "status" to thread.status,
        "last_message_at" to thread.messages.lastOrNull()?.createdAt?.toString(),
        "messages" to thread.messages.map {
            obj(
                "id" to it.id,
                "direction" to it.direction,
                "from_email" to it.fromEmail,
                "to_email" to it.toEmail,
                "subject" to it.subject,
                "body_text" to it.bodyText,
                "created_at" to it.createdAt.toString(),
            )
        },
    )

    private fun paymentJson(payment: Payment) = obj(
        "id" to payment.id,
        "user" to backend.auth.users[payment.userId]?.email.orEmpty(),
        "email" to backend.auth.users[payment.userId]?.email.orEmpty(),
        "amount" to payment.amount,
        "plan" to payment.plan,
        "status" to payment.status,
        "created_at" to payment.createdAt.toString(),
    )

    private fun reportJson(report: Report) = obj(
        "id" to report.id,
        "reporter_email" to backend.auth.users[report.reporterId]?.email,
        "target_type" to "user",
        "target_id" to report.targetId,
        "target_name" to backend.auth.users[report.targetId]?.email,
        "category" to report.category,
        "description" to report.description,
        "reason" to report.reason,
        "status" to report.status,
        "source" to report.source,
        "created_at" to report.createdAt.toString(),
    )

    // Pages of 20, one-based, from the "page" query parameter.
    private fun <T> page(rows: List<T>, call: Call, json: (T) -> JsonElement): Reply {
        val pages = maxOf(1, (rows.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val page = (call.query["page"]?.toIntOrNull() ?: 1).coerceIn(1, pages)
        val items = rows.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map(json)
        return Reply(200, obj("items" to items, "total" to rows.size, "page" to page, "pages" to pages))
    }

    private fun ok() = Reply(200, obj("ok" to true))

    private fun Call.text(key: String): String? = (body[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    private fun Call.int(key: String): Int? = (body[key] as? JsonPrimitive)?.intOrNull

    private fun Call.bool(key: String): Boolean? = (body[key] as? JsonPrimitive)?.booleanOrNull

    private fun Call.list(key: String): List<String> = (body[key] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (key, value) -> key to json(value) })

    private fun json(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to json(it.value) })
        is List<*> -> JsonArray(value.map { json(it) })
        else -> error("no JSON for $value")
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val MAILBOX = "support@stand-in.local"
        const val BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        val MODES = listOf("premoderation", "postmoderation", "automoderation")
    }
}
