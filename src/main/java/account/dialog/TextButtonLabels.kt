/*
 * Draws the text labels for dialog text buttons, one fixed label per integer variant. Calling an
 * instance inside a RowScope draws a single Text, and only variant 3 uses the theme's error color.
 * The companion builds one label function per variant by wrapping an instance call in a composable
 * lambda and exposing it as a plain function.
 */
package account.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class TextButtonLabels(
    private val variant: Int
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Any variant above 6 or below 0 falls to the else label. The companion's cancelDefault
        // uses 7 to reach it.
        when (variant) {
            0 -> Text(text = "Email не подтверждён — отправить снова")
            1 -> Text(text = "Удалить")
            2 -> Text(text = "Отмена")
            3 -> Text(text = "Удалить аккаунт", color = MaterialTheme.colorScheme.error)
            4 -> Text(text = "Сменить")
            5 -> Text(text = "Отмена")
            6 -> Text(text = "Запросить")
            else -> Text(text = "Отмена")
        }
    }

    /**
     * One shared button label per variant, for the dialog pieces in AccountFieldStyles. Each is a
     * plain (RowScope, Composer, changed) function, the kind of block a ComposableLambda wraps.
     */
    companion object {
        /**
         * These fields are built once, when the companion initializes. Variants 2, 5 and 7 all
         * draw the same text.
         */
        @JvmField val emailResend = label(0)
        @JvmField val delete = label(1)
        @JvmField val cancel = label(2)
        @JvmField val deleteAccount = label(3)
        @JvmField val change = label(4)
        @JvmField val dismiss = label(5)
        @JvmField val requestCode = label(6)
        @JvmField val cancelDefault = label(7)

        private fun label(variant: Int): (RowScope, Composer, Int) -> Unit {
            val content: @Composable RowScope.() -> Unit = { TextButtonLabels(variant)(this) }
            // invoke forwards the scope, the composer and the changed flags as given, so the
            // result draws the same Text as calling an instance directly.
            return { scope, composer, changed -> (content as ComposableLambda).invoke(scope, composer, changed) }
        }
    }
}
