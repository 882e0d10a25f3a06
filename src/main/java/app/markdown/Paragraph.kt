package app.markdown

/**
 * A paragraph block; text is stored as given, without trimming or splitting.
 */
data class Paragraph(val text: String) : Block()
