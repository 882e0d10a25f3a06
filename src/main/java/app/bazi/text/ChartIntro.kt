package app.bazi.text

/**
 * One intro page: a title over its description.
 */
data class ChartIntro(val title: String, val description: String)
