package app.bazi.text

import kotlinx.serialization.Serializable

/** An Academy lesson: its number, title and text, and the mini-test's questions. */
@Serializable
data class Lesson(
    val id: String,
    val number: Int,
    val title: String,
    val text: String,
    val questions: List<Question> = emptyList(),
)

/** A mini-test question: the options and which of them is right. */
@Serializable
data class Question(val text: String, val options: List<String>, val correctIndex: Int)
