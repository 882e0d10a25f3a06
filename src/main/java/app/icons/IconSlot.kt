package app.icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.vector.ImageVector
import app.navigation.NavItem

/**
 * A bottom-bar item's icon as a composable lambda ([kind] 1, the only one drawn): [icon], labelled
 * with the item's name.
 */
class IconSlot(val kind: Int, private val icon: ImageVector, private val item: NavItem) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { Icon(icon, contentDescription = item.label) }

    // A composable lambda is a ComposableLambda at run time; Kotlin's function-type cast would
    // check an arity that it does not declare.
    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(composer, changed)
    }
}
