package app.ui.components

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An icon button as the card bodies of app.cards call it; composer/changed/changed1 are the
 * decompiled call's own bookkeeping.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AppIconButton(onClick: () -> Unit, icon: ImageVector, composer: Composer? = null, changed: Int = 0, changed1: Int = 0) {
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = null)
    }
}

/**
 * One row of a dropdown menu: [trigger] draws its text. modifier, enabled, leading and
 * leadingIcon are the placeholders the decompiled calls pass for parameters left at their
 * defaults, so they are not read.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DropdownAnchor(
    trigger: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    leading: Any? = null,
    leadingIcon: Any? = null,
    composer: Composer? = null,
    changed: Int = 0,
) {
    DropdownMenuItem(text = trigger, onClick = onClick)
}
