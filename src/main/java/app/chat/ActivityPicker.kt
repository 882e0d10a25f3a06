package app.chat

/**
 * The kinds of meeting an invitation can offer: the id the server stores (date_type) and its label.
 */
object ActivityPicker {
    val activityOptions: List<Pair<String, String>> = listOf(
        "coffee" to "Кофе",
        "walk" to "Прогулка",
        "dinner" to "Ужин",
        "culture" to "Выставка или кино",
    )
}
