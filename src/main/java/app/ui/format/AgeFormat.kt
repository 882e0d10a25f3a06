package app.ui.format

/**
 * An age in years with the Russian plural: 21 год, 23 года, 25 лет (11–14 always take "лет").
 */
fun ageLabel(age: Int): String {
    val word = when {
        age % 100 in 11..14 -> "лет"
        age % 10 == 1 -> "год"
        age % 10 in 2..4 -> "года"
        else -> "лет"
    }
    return "$age $word"
}
