package app.bazi.text

/**
 * One academy lesson: its number in the course, title and text.
 */
data class Lesson(val number: Int, val title: String, val text: String)
