package app.slots

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

/**
 * Draws a composable lambda ([content], a `@Composable () -> Unit`) as a box's content ([kind] 7,
 * the only one drawn).
 */
class ContentSlot(val kind: Int, private val content: (Composer, Int) -> Any?) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        content(composer, 6)
    }
}
