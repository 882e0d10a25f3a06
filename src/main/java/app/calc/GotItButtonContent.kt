/*
 * Supplies the labels for a button. Each constant overrides the abstract Content with its own
 * text, so a caller can pick the label by constant.
 */
package app.calc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

enum class GotItButtonContent {

    gotIt {

        @Composable
        override fun RowScope.Content() {
            Text("Понятно")
        }
    },

    questionMark {

        @Composable
        override fun RowScope.Content() {
            Text("?")
        }
    },

    gotItAlt {

        @Composable
        override fun RowScope.Content() {
            Text("Понятно")
        }
    },

    gotItSecondAlt {

        @Composable
        override fun RowScope.Content() {
            Text("Понятно")
        }
    };

    /**
     * Content is a RowScope extension, so it can only be called from a row content lambda. gotIt,
     * gotItAlt and gotItSecondAlt emit the same text, while questionMark emits a lone "?".
     */
    @Composable
    abstract fun RowScope.Content()
}
