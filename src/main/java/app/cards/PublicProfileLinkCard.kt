package app.cards

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText

/**
 * A tappable card that leads to a public profile page.
 */
@Composable
fun PublicProfileLinkCard(title: String, subtitle: String, onClick: () -> Unit) {
    AppCard(onClick = onClick) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        BodyText(subtitle)
    }
}
