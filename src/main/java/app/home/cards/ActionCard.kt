/*
 * Two composables that put groups of buttons into whatever layout calls them. They keep no state
 * and pass each click straight to a lambda supplied by the caller.
 */
package app.home.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.TextButtonItem

/**
 * Emits two bare text buttons with no container of its own, so the caller's layout decides how
 * they are arranged.
 */
@Composable
private fun ActionCard(onClick: () -> Unit, onOpenChat: () -> Unit) {
    TextButtonItem(text = "Совместимость", onClick = onClick)
    TextButtonItem(text = "Академия", onClick = onOpenChat)
}

/**
 * The account's session card: sign out here, or on every device.
 */
@Composable
internal fun SessionCard(onClick: () -> Unit, onLogoutEverywhere: () -> Unit) {
    Text(
        text = "Сессия",
        style = MaterialTheme.typography.titleLarge,
    )
    // Both sign-out buttons take the full width so they line up under the title. Neither callback
    // is guarded against repeat taps, so every tap reaches the caller.
    PrimaryButton(
        text = "Выйти",
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    )
    PrimaryButton(
        text = "Выйти со всех устройств",
        onClick = onLogoutEverywhere,
        modifier = Modifier.fillMaxWidth(),
    )
}
