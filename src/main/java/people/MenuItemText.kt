package people

import androidx.compose.runtime.Composer
import app.ui.components.AppText

/**
 * A dropdown entry's label, drawn as plain text. [kind] tells apart the menus that build it (0 a
 * city suggestion of the people filter, 4 a birth-time option of the calculation form); every
 * kind draws [text] the same way.
 */
class MenuItemText(val text: String, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped only when the low two bits of changed equal 2 and the composer may skip.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AppText.draw(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
    }
}
