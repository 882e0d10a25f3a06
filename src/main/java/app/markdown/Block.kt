package app.markdown

/**
 * One block of a parsed markdown report, in the order MarkdownContent draws them.
 */
sealed class Block {
    /**
     * A heading block; level is stored as given, with no range check.
     */
    data class Heading(val level: Int, val title: String) : Block()

    /**
     * A paragraph block; text is stored as given, without trimming or splitting.
     */
    data class Paragraph(val text: String) : Block()

    data class BulletList(val items: List<String>) : Block()

    data object Divider : Block()
}
