package app.markdown

/**
 * A heading block; level is stored as given, with no range check.
 */
data class Heading(val level: Int, val title: String) : Block()
