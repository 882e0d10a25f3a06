/*
 * Supplies prebuilt Compose row contents for text buttons. Each one is a single Text label chosen
 * by the kind number fixed at construction, and the companion object holds one instance per label.
 */
package app.home.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content of a TextButton; kind selects the label.
class ActionButtonLambda(private val kind: Int) {
    companion object {
        val showNotificationsButton: @Composable RowScope.() -> Unit = ActionButtonLambda(0).content
        val openCardsButton: @Composable RowScope.() -> Unit = ActionButtonLambda(1).content
        val showPeopleButton: @Composable RowScope.() -> Unit = ActionButtonLambda(2).content
    }

    /**
     * Only kinds 0 and 1 are matched exactly. Every other value, including negatives and 2, falls
     * to the else label.
     */
    val content: @Composable RowScope.() -> Unit = {
        when (kind) {
            0  -> {
                Text("Смотреть уведомления →")
            }
            1  -> {
                Text("Открыть карты →")
            }
            else -> {
                Text("Смотреть людей →")
            }
        }
    }
}
