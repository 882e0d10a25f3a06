/*
 * Keeps threads, profile slugs, blocks and realtime tokens in in-memory concurrent collections,
 * with each thread's messages in a copy-on-write list. Every message is created by add, which
 * appends it, registers its edit and like routes, publishes message.new to both users, then
 * publishes the peer's recomputed unread total as badge.chat. Unread counts in read, threadJson
 * and unreadTotal all mean messages from the other user with no readAt; read stamps them with one
 * instant and publishes only when at least one was unread. openThread first looks among the
 * caller's threads for one holding the other user, so a pair shares a single thread whichever side
 * opens it. A block is stored here as a pair and in the people endpoints as a "from>to" string,
 * and sending is refused when either direction is blocked.
 */
package stubs

import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

/**
 * The stand-in's chat endpoints (the app's app.chat.BlockRepository): threads between the
 * stand-in's users, their messages (send, edit within 15 minutes, like), read marks, meeting
 * invitations (one open invitation per thread; another is refused with 409), blocks, the unread
 * total and the realtime connection token. Each answer is computed for the asking user (own
 * messages carry the sender id "me"). Every change is also published, as the app's realtime events
 * ({"name": …, "data": {…}}), to the users concerned on [realtime].
 *
 * The route table matches whole paths, so the routes with an id in the path are registered when
 * their thread, message, invitation or profile slug comes into being. Threads come from
 * [openThread] (for tests) or from a public profile's slug, known once [registerSlug] names it.
 * A thread's peer is shown by their profile (PeopleEndpoints): its name and slug.
 */
class ChatEndpoints(private val backend: StubBackend) {
    class Message(
        val id: String,
        val threadId: String,
        val senderId: String,
        val kind: String,
        var body: String?,
        val clientMsgId: String? = null,
    ) {
        var createdAt: Instant = Instant.now()
        var editedAt: Instant? = null
        var readAt: Instant? = null
        val likedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    class Invite(val message: Message, val fromUserId: String) {
        // pending, accepted, declined or cancelled
        var status = "pending"
    }

    class Thread(val id: String, val userIds: List<String>) {
        val createdAt: Instant = Instant.now()
        val messages = CopyOnWriteArrayList<Message>()
        var invite: Invite? = null

        fun peerOf(userId: String) = userIds.first { it != userId }
    }

    val threads = ConcurrentHashMap<String, Thread>()
    private val slugs = ConcurrentHashMap<String, String>()
    val blocks: MutableSet<Pair<String, String>> = ConcurrentHashMap.newKeySet()
    private val realtimeTokens = ConcurrentHashMap<String, String>()
    val realtime = ChatRealtimeServer { realtimeTokens[it] }

    /** How many read marks (each thread load sends one) have come in. */
    val readRequests = java.util.concurrent.atomic.AtomicInteger()

    init {
        backend.route("GET", "api/chat/realtime-token") { call ->
            val user = backend.auth.signedIn(call)
            val token = UUID.randomUUID().toString()
            realtimeTokens[token] = user.id
            Reply(200, buildJsonObject {
                put("token", JsonPrimitive(token))
                put("channel", JsonPrimitive(realtime.channelOf(user.id)))
            })
        }
        backend.route("GET", "api/chat/threads") { call ->
            val user = backend.auth.signedIn(call)
            val items = threadsOf(user.id).sortedByDescending { it.messages.lastOrNull()?.createdAt ?: it.createdAt }
            Reply(200, buildJsonObject { put("items", buildJsonArray { items.forEach { add(threadJson(it, user.id)) } }) })
        }
        backend.route("GET", "api/chat/unread") { call ->
            Reply(200, buildJsonObject { put("unread", JsonPrimitive(unreadTotal(backend.auth.signedIn(call).id))) })
        }
        backend.route("POST", "api/chat/block") { call ->
            val user = backend.auth.signedIn(call)
            val other = slugs[call.string("slug")] ?: throw Refusal(404, "Анкета не найдена")
            blocks += user.id to other
            backend.people.blocks += "${user.id}>$other"
            Reply(200, ok())
        }
    }

    /** Makes the public profile [slug] of [userId] known, so a thread can be opened from it. */
    fun registerSlug(slug: String, userId: String) {
        slugs[slug] = userId
        backend.route("POST", "api/chat/threads/open/$slug") { call ->
            val user = backend.auth.signedIn(call)
            if (user.id == userId) throw Refusal(400, "Нельзя написать самому себе")
            val thread = openThread(user.id, userId)
            Reply(200, buildJsonObject {
                put("id", JsonPrimitive(thread.id))
                put("peer", peerJson(userId))
            })
        }
    }

    /** The thread between two users, opened (and announced to both) if there is none yet. */
    fun openThread(userId: String, otherId: String): Thread {
        threadsOf(userId).firstOrNull { otherId in it.userIds }?.let { return it }
        val thread = Thread(UUID.randomUUID().toString(), listOf(userId, otherId))
        threads[thread.id] = thread
        routeThread(thread)
        thread.userIds.forEach { publish(it, "thread.opened", buildJsonObject { put("thread_id", JsonPrimitive(thread.id)) }) }
        return thread
    }

    private fun routeThread(thread: Thread) {
        val base = "api/chat/threads/${thread.id}"
        backend.route("GET", "$base/messages") { call ->
            val user = member(call, thread)
            Reply(200, buildJsonObject {
                put("items", buildJsonArray { thread.messages.forEach { add(messageJson(it, user.id)) } })
                put("thread_id", JsonPrimitive(thread.id))
                put("date", dateJson(thread, user.id))
            })
        }
        backend.route("POST", "$base/messages") { call ->
            val user = member(call, thread)
            val body = call.string("body")?.trim().orEmpty()
            if (body.isEmpty()) throw Refusal(400, "Пустое сообщение")
            if ((user.id to thread.peerOf(user.id)) in blocks || (thread.peerOf(user.id) to user.id) in blocks) {
                throw Refusal(403, "Переписка с этим пользователем закрыта")
            }
            // A retried send (the same client id) answers the message already stored.
            val clientMsgId = call.string("client_msg_id")
            val stored = thread.messages.firstOrNull { clientMsgId != null && it.clientMsgId == clientMsgId && it.senderId == user.id }
            val message = stored ?: add(thread, user.id, "text", body, clientMsgId)
            Reply(200, messageJson(message, user.id))
        }
        backend.route("POST", "$base/read") { call ->
            read(thread, member(call, thread).id)
            readRequests.incrementAndGet()
            Reply(200, ok())
        }
        backend.route("POST", "$base/date-invite") { call ->
            val user = member(call, thread)
            val message = invite(thread, user.id, call.string("body") ?: "Приглашение на встречу")
            Reply(200, buildJsonObject {
                put("message", messageJson(message, user.id))
                put("date", dateJson(thread, user.id))
            })
        }
        backend.route("DELETE", "$base/date-invite") { call ->
            val user = member(call, thread)
            val invite = thread.invite?.takeIf { it.status == "pending" && it.fromUserId == user.id }
                ?: throw Refusal(404, "Нет вашего открытого приглашения")
            invite.status = "cancelled"
            val reply = add(thread, user.id, "system", "Приглашение отменено", null)
            Reply(200, respondJson(thread, invite, reply, user.id))
        }
    }

    private fun routeMessage(thread: Thread, message: Message) {
        backend.route("PATCH", "api/chat/threads/${thread.id}/messages/${message.id}") { call ->
            val user = member(call, thread)
            val body = call.string("body")?.trim().orEmpty()
            if (message.senderId != user.id || message.kind != "text" ||
                Duration.between(message.createdAt, Instant.now()) > EDIT_WINDOW
            ) {
                throw Refusal(403, "Изменить можно только своё сообщение в течение 15 минут")
            }
            if (body.isEmpty()) throw Refusal(400, "Пустое сообщение")
            edit(thread, message, body)
            Reply(200, messageJson(message, user.id))
        }
        backend.route("POST", "api/chat/messages/${message.id}/like") { call ->
            val user = member(call, thread)
            if (!message.likedBy.remove(user.id)) message.likedBy += user.id
            thread.userIds.forEach { publish(it, "message.updated", buildJsonObject { put("message", messageJson(message, it)) }) }
            Reply(200, messageJson(message, user.id))
        }
    }

    private fun routeInvite(thread: Thread, invite: Invite) {
        backend.route("POST", "api/chat/date-invites/${invite.message.id}/respond") { call ->
            val user = member(call, thread)
            if (invite.fromUserId == user.id) throw Refusal(403, "Ответить может только приглашённый")
            if (invite.status != "pending") throw Refusal(409, "Приглашение уже закрыто")
            val accept = call.string("accept") == "true"
            invite.status = if (accept) "accepted" else "declined"
            val reason = call.string("decline_reason")?.takeIf { it.isNotBlank() }
            val reply = if (accept) {
                add(thread, user.id, "date_accept", "Встреча принята", null)
            } else {
                add(thread, user.id, "date_decline", listOfNotNull("Приглашение отклонено", reason).joinToString(": "), null)
            }
            Reply(200, respondJson(thread, invite, reply, user.id))
        }
    }

    /** [userId] reads the thread: the peer hears of it, and the reader's unread total is published. */
    fun read(thread: Thread, userId: String) {
        val now = Instant.now()
        val unread = thread.messages.filter { it.senderId != userId && it.readAt == null }
        unread.forEach { it.readAt = now }
        if (unread.isNotEmpty()) {
            publish(thread.peerOf(userId), "thread.read", buildJsonObject { put("thread_id", JsonPrimitive(thread.id)) })
            publish(userId, "badge.chat", buildJsonObject { put("unread", JsonPrimitive(unreadTotal(userId))) })
        }
    }

    /** [userId] invites the peer to a meeting; refused with 409 while an invitation is open. */
    fun invite(thread: Thread, userId: String, body: String): Message {
        if (thread.invite?.status == "pending") throw Refusal(409, "Приглашение уже открыто")
        val message = add(thread, userId, "date_invite", body, null)
        thread.invite = Invite(message, userId).also { routeInvite(thread, it) }
        return message
    }

    /** A new text for a stored message, published to both sides as "message.edited". */
    fun edit(thread: Thread, message: Message, body: String) {
        message.body = body
        message.editedAt = Instant.now()
        thread.userIds.forEach { publish(it, "message.edited", buildJsonObject { put("message", messageJson(message, it)) }) }
    }

    // Stores a message, gives it its routes and publishes it to both sides of the thread.
    fun add(thread: Thread, senderId: String, kind: String, body: String, clientMsgId: String?): Message {
        val message = Message(UUID.randomUUID().toString(), thread.id, senderId, kind, body, clientMsgId)
        thread.messages += message
        routeMessage(thread, message)
        thread.userIds.forEach { userId ->
            publish(userId, "message.new", buildJsonObject { put("message", messageJson(message, userId)) })
        }
        val peer = thread.peerOf(senderId)
        publish(peer, "badge.chat", buildJsonObject { put("unread", JsonPrimitive(unreadTotal(peer))) })
        return message
    }

    private fun member(call: Call, thread: Thread): AuthEndpoints.User {
        val user = backend.auth.signedIn(call)
        if (user.id !in thread.userIds) throw Refusal(404, "Диалог не найден")
        return user
    }

    private fun threadsOf(userId: String) = threads.values.filter { userId in it.userIds }

    fun unreadTotal(userId: String) =
        threadsOf(userId).sumOf { thread -> thread.messages.count { it.senderId != userId && it.readAt == null } }

    private fun publish(userId: String, name: String, data: JsonObject) =
        realtime.publish(userId, buildJsonObject { put("name", JsonPrimitive(name)); put("data", data) }.toString())

    /** Invitations to [userId] still waiting for an answer. */
    fun pendingInvites(userId: String) = threadsOf(userId).count { t -> t.invite?.let { it.status == "pending" && it.fromUserId != userId } == true }

    private fun peerJson(userId: String) = buildJsonObject {
        val person = backend.people.person(userId)
        put("id", JsonPrimitive(userId))
        put("slug", JsonPrimitive(person.slug))
        put("display_name", JsonPrimitive(person.displayName))
    }

    private fun threadJson(thread: Thread, userId: String) = buildJsonObject {
        val last = thread.messages.lastOrNull()
        put("id", JsonPrimitive(thread.id))
        put("peer", peerJson(thread.peerOf(userId)))
        put("last_preview", last?.body?.let(::JsonPrimitive) ?: JsonNull)
        put("last_message_at", last?.createdAt?.let { JsonPrimitive(it.toString()) } ?: JsonNull)
        put("unread", JsonPrimitive(thread.messages.count { it.senderId != userId && it.readAt == null }))
    }

    private fun messageJson(message: Message, viewerId: String) = buildJsonObject {
        put("id", JsonPrimitive(message.id))
        put("thread_id", JsonPrimitive(message.threadId))
        put("sender_id", JsonPrimitive(if (message.senderId == viewerId) "me" else message.senderId))
        put("kind", JsonPrimitive(message.kind))
        put("body", message.body?.let(::JsonPrimitive) ?: JsonNull)
        put("created_at", JsonPrimitive(message.createdAt.toString()))
        put("edited_at", message.editedAt?.let { JsonPrimitive(it.toString()) } ?: JsonNull)
        put("client_msg_id", message.clientMsgId?.let(::JsonPrimitive) ?: JsonNull)
        put("likes_count", JsonPrimitive(message.likedBy.size))
        put("liked_by_me", JsonPrimitive(viewerId in message.likedBy))
        put("read_at", message.readAt?.let { JsonPrimitive(it.toString()) } ?: JsonNull)
    }

    // The thread's meeting state as the viewer sees it: the open or accepted invitation, else none.
    private fun dateJson(thread: Thread, viewerId: String): JsonElement {
        val invite = thread.invite?.takeIf { it.status == "pending" || it.status == "accepted" }
            ?: return buildJsonObject { put("status", JsonPrimitive("none")) }
        return buildJsonObject {
            put("status", JsonPrimitive(invite.status))
            put("invite_id", JsonPrimitive(invite.message.id))
            put("body", invite.message.body?.let(::JsonPrimitive) ?: JsonNull)
            put("from_me", JsonPrimitive(invite.fromUserId == viewerId))
            put("created_at", JsonPrimitive(invite.message.createdAt.toString()))
        }
    }

    private fun respondJson(thread: Thread, invite: Invite, reply: Message, viewerId: String) = buildJsonObject {
        put("invite", messageJson(invite.message, viewerId))
        put("reply", messageJson(reply, viewerId))
        put("date", dateJson(thread, viewerId))
    }

    private fun ok() = buildJsonObject { put("ok", JsonPrimitive(true)) }

    private companion object {
        val EDIT_WINDOW: Duration = Duration.ofMinutes(15)
    }
}
