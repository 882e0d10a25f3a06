package app.bazi.text

/**
 * One FAQ entry: its category, the question, the answer and, where there is one, a link to read
 * more (a site path such as "/blog/…").
 */
data class BlogLink(val category: String, val question: String, val answer: String, val link: String?)
