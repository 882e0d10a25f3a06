package app.home.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.TextButtonItem
import u.g0_2

@Composable
private fun app.home.cards.ActionCard(onClick: () -> Unit, onOpenChat: () -> Unit) {
    // Goes by the code: "Академия" fires onOpenChat.
    TextButtonItem(text = "Совместимость", onClick = onClick)
    TextButtonItem(text = "Академия", onClick = onOpenChat)
}

@Composable
private fun ActionCard(onClick: () -> Unit, onOpenDates: () -> Unit) {
    Text(
        text = "Сессия",
        style = MaterialTheme.typography.titleLarge,
    )
    PrimaryButton(
        text = "Выйти",
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    )
    // The all-devices logout button fires onOpenDates, not onClick.
    PrimaryButton(
        text = "Выйти со всех устройств",
        onClick = onOpenDates,
        modifier = Modifier.fillMaxWidth(),
    )
}
