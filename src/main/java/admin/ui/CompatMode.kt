package admin.ui

/**
 * The kind of compatibility asked for, in people search, on a public profile and on the
 * compatibility screen. key is the value the backend reads ("compat_mode").
 */
enum class CompatMode(val key: String, val label: String) {
    Romance("romance", "Романтика"),
    Business("business", "Бизнес"),
    Friendship("friendship", "Дружба"),
}

/**
 * The tabs of the people screen; the tab store keeps their lower-case names.
 */
enum class SearchTab { SEARCH, FAVORITES, INTERESTS }

typealias PeopleTab = SearchTab
