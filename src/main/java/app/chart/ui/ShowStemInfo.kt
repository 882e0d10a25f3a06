package app.chart.ui

import androidx.compose.runtime.MutableState
import app.admin.ui.AppScreens
import app.calc.BaZiTexts

/**
 * Opens the help dialog of the day master card (its two states, [titleState] and [bodyState]).
 * [tag] 0 explains the day master itself: [first] is the stem and [second] its name. [tag] 1
 * explains its element: [first] is the stem and [second] the element's name. The element's text
 * is found from the stem's first character; when that is no stem, from [second] as an element key.
 */
class ShowStemInfo(
    private val first: String,
    private val second: String,
    private val titleState: MutableState<*>,
    private val bodyState: MutableState<*>,
    private val tag: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val elementKey = BaZiTexts.stemElements[first.trim().firstOrNull()?.toString()]
        val title: String
        val body: String
        if (tag == 0) {
            val stem = listOf(first, second).filter { it.isNotBlank() }.joinToString(" · ")
            title = if (stem.isBlank()) "Хозяин дня" else "Хозяин дня: $stem"
            body = BaZiTexts.combineNotes("DM", null) + "\n\n" + BaZiTexts.energyQuality(elementKey)
        } else {
            title = "Стихия: " + second.ifBlank { "—" }
            body = BaZiTexts.energyQuality(elementKey ?: second.trim().lowercase())
        }
        AppScreens.setFieldValues(titleState as MutableState<Any?>, bodyState as MutableState<Any?>, title, body)
    }
}
