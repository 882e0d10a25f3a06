/*
 * Names the icons that the home cards draw, so every card uses the same vector.
 */
package app.home.cards

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icons of the home cards.
 */
object IconLibrary {
    val ChevronDown: ImageVector get() = Icons.Filled.KeyboardArrowDown
}
