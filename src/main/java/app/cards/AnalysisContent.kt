/*
 * Renders the single string mapRu as composable content whose layout is chosen by kind when the
 * instance is invoked with a Composer. Each branch reads a text style from LocalTextStyles through
 * the composer and passes the string to AppText.draw. Only kind 0 adds a fixed heading above the
 * text, and only kind 2 adds a prefix.
 */
package app.cards

import app.ui.components.AppText
import app.ui.components.LocalTextStyles
import runtime.Composer

class AnalysisContent(
    val mapRu: String,
    val kind: Int,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        // Worked example of the skip test: p3 = 16 gives 16 and 0x11 = 16, so the content is
        // skipped if the composer allows it. p3 = 17 gives 17, so the content is always drawn.
        val i6 = p3
        // Nothing changed since the last composition: skip the content
        if ((i6 and 0x11) == 16 && p2.isSkipping()) {
            p2.skipToGroupEnd()
        } else {
            when (kind) {
                0 -> {
                    val localTextStyles = LocalTextStyles.local
                    AppText.draw("Объединённый анализ", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(localTextStyles).title, p2, 6, 0, 65534)
                    AppText.draw(mapRu, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(localTextStyles).body, p2, 0, 0, 65534)
                }
                1 -> {
                    AppText.draw(mapRu, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).body, p2, 0, 0, 65534)
                }
                2 -> {
                    // Back button label: single line, ellipsized
                    AppText.draw("← " + mapRu, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, p2.consume(LocalTextStyles.local).headline, p2, 0, 3120, 55294)
                }
                // Kind 3 and every unlisted kind render the same way, in the label style.
                3 -> {
                    AppText.draw(mapRu, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).label, p2, 0, 0, 65534)
                }
                else -> {
                    AppText.draw(mapRu, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).label, p2, 0, 0, 65534)
                }
            }
        }
    }
}
