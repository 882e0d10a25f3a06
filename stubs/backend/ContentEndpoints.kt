/*
 * Registers its routes on the shared backend when constructed, and each handler reads or changes
 * the class's lists and maps. The contact route checks the name, then the e-mail, then the message
 * length (under 10 characters gives 422) before storing a message with status "new". The blog list
 * sends each post without its body, which only the single-post route adds. Lesson numbers come
 * from list position, starting at 1. Progress is created per signed-in user on the first progress
 * request; a PUT adds completed ids without duplicates, overwrites the scores it is given and
 * stamps the badge time once, when every lesson is completed.
 */
package stubs

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The stand-in's content endpoints: the contact form (messages are kept in [contactMessages] for
 * the admin console), the blog's articles and the Academy's lessons as the stand-in stores them in
 * [posts] and [lessons], and each user's Academy progress.
 */
class ContentEndpoints(backend: StubBackend) {
    class ContactMessage(
        val id: String,
        val name: String,
        val email: String,
        val subject: String,
        val message: String,
        val createdAt: String,
    ) {
        var status = "new"
        var note: String? = null
    }

    class Post(val slug: String, val title: String, val excerpt: String, val body: String, val publishedAt: String)

    class Lesson(val id: String, val title: String, val text: String, val questions: List<Question>)

    class Question(val text: String, val options: List<String>, val correctIndex: Int)

    class Progress {
        val completed = CopyOnWriteArrayList<String>()
        val scores = ConcurrentHashMap<String, Int>()
        var badgeEarnedAt: String? = null
    }

    val contactMessages = CopyOnWriteArrayList<ContactMessage>()
    val posts = CopyOnWriteArrayList(
        listOf(
            Post(
                "chto-takoe-ba-czy", "Что такое Ба Цзы", "Четыре столпа и пять элементов простыми словами.",
                "## Четыре столпа\n\nГод, месяц, день и час рождения записываются парами знаков.\n\n- Небесный ствол\n- Земная ветвь",
                "2026-10-01",
            ),
            Post(
                "4-stolpa-sudby", "Четыре столпа судьбы", "Зачем нужны точные время и место рождения.",
                "Час рождения задаёт **часовой столп**, а место — местное солнечное время.", "2026-11-12",
            ),
        ),
    )
    val lessons = CopyOnWriteArrayList(
        listOf(
            Lesson(
                "intro", "Введение в Ба Цзы", "Карта Ба Цзы — это четыре столпа: год, месяц, день и час рождения.",
                listOf(Question("Сколько столпов в карте?", listOf("Два", "Четыре", "Шесть"), 1)),
            ),
            Lesson(
                "wu-xing", "Пять элементов", "Дерево, Огонь, Земля, Металл и Вода порождают и сдерживают друг друга.",
                listOf(
                    Question("Какой элемент порождает Огонь?", listOf("Дерево", "Вода", "Металл"), 0),
                    Question("Какой элемент сдерживает Дерево?", listOf("Земля", "Металл", "Огонь"), 1),
                ),
            ),
        ),
    )
    val progress = ConcurrentHashMap<String, Progress>()

    init {
        backend.route("POST", "api/contact") { call ->
            val email = call.string("email").orEmpty()
            val message = call.string("message").orEmpty()
            when {
                call.string("name").isNullOrBlank() -> throw Refusal(422, "Укажите имя")
                !email.contains('@') -> throw Refusal(422, "Некорректный e-mail")
                message.length < 10 -> throw Refusal(422, "Сообщение слишком короткое")
            }
            val stored = ContactMessage(
                UUID.randomUUID().toString(), call.string("name")!!, email, call.string("subject").orEmpty(),
                message, Instant.now().toString(),
            )
            contactMessages += stored
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("message_id", JsonPrimitive(stored.id))
            })
        }
        backend.route("GET", "api/blog/posts") {
            Reply(200, buildJsonObject { put("items", JsonArray(posts.map { summary(it) })) })
        }
        backend.route("GET", "api/blog/posts/{slug}") { call ->
            val post = posts.firstOrNull { it.slug == call.params["slug"] } ?: throw Refusal(404, "Статья не найдена")
            Reply(200, JsonObject(summary(post) + ("body" to JsonPrimitive(post.body))))
        }
        backend.route("GET", "api/academy/lessons") { call ->
            backend.auth.signedIn(call)
            Reply(200, buildJsonObject {
                put("items", JsonArray(lessons.mapIndexed { index, lesson -> lessonJson(index + 1, lesson) }))
            })
        }
        backend.route("GET", "api/academy/progress") { call ->
            Reply(200, progressJson(progress.getOrPut(backend.auth.signedIn(call).id) { Progress() }))
        }
        backend.route("PUT", "api/academy/progress") { call ->
            val user = progress.getOrPut(backend.auth.signedIn(call).id) { Progress() }
            for (id in call.body["completed_lesson_ids"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }) {
                if (lessons.none { it.id == id }) throw Refusal(422, "Нет такого урока")
                if (id !in user.completed) user.completed += id
            }
            call.body["scores"]?.jsonObject?.forEach { (id, score) -> user.scores[id] = score.jsonPrimitive.int }
            if (user.badgeEarnedAt == null && lessons.all { it.id in user.completed }) user.badgeEarnedAt = Instant.now().toString()
            Reply(200, progressJson(user))
        }
    }

    private fun summary(post: Post) = buildJsonObject {
        put("slug", JsonPrimitive(post.slug))
        put("title", JsonPrimitive(post.title))
        put("excerpt", JsonPrimitive(post.excerpt))
        put("published_at", JsonPrimitive(post.publishedAt))
    }

    private fun lessonJson(number: Int, lesson: Lesson) = buildJsonObject {
        put("id", JsonPrimitive(lesson.id))
        put("number", JsonPrimitive(number))
        put("title", JsonPrimitive(lesson.title))
        put("text", JsonPrimitive(lesson.text))
        put("questions", JsonArray(lesson.questions.map { question ->
            buildJsonObject {
                put("text", JsonPrimitive(question.text))
                put("options", JsonArray(question.options.map(::JsonPrimitive)))
                put("correctIndex", JsonPrimitive(question.correctIndex))
            }
        }))
    }

    private fun progressJson(user: Progress) = buildJsonObject {
        put("completed_lesson_ids", JsonArray(user.completed.map(::JsonPrimitive)))
        put("scores", JsonObject(user.scores.mapValues { JsonPrimitive(it.value) }))
        put("badge_earned", JsonPrimitive(user.badgeEarnedAt != null))
        user.badgeEarnedAt?.let { put("badge_earned_at", JsonPrimitive(it)) }
        put("total", JsonPrimitive(lessons.size))
    }
}
