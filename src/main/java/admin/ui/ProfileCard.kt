/*
 * Draws one person's card as a centered, full-width column: avatar, name, subtitle and, when
 * asked, a score badge. All inputs arrive through the constructor, so the class keeps no state,
 * and invoking it places the column in the caller's composition.
 */
package admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.Avatar as InitialAvatar
import app.ui.compose.ComposeHelpers.ScoreBadge
import ru.renvivex.android.data.people.PublicProfile
import app.theme.elements.SpacingTokens

/**
 * showScore decides whether the badge is drawn at all; pending has no visible effect while
 * showScore is false.
 */
class ProfileCardContent(
	val profile: PublicProfile,
	val subtitle: String,
	val showScore: Boolean,
	val pending: Boolean,
	val score: Int?,
) {
	@Composable
	operator fun invoke(scope: Any) {
		Column(
			modifier = Modifier.fillMaxWidth(),
			verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// The avatar is fixed at 64dp and gets both the display name and the avatar URL.
			InitialAvatar(name = profile.displayName, size = 64.dp, imageUrl = profile.avatarUrl)
			// Name and subtitle are each cut to one line with an ellipsis, so long text cannot add
			// lines to the card.
			Text(
				profile.displayName,
				textAlign = TextAlign.Center,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = MaterialTheme.typography.titleMedium,
			)
			Text(
				subtitle,
				color = MaterialTheme.colorScheme.onSurfaceVariant,
				textAlign = TextAlign.Center,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = MaterialTheme.typography.labelMedium,
			)
			// The badge takes the full width minus contentPadding on each side; when showScore is
			// false no space is kept for it.
			if (showScore) {
				// Spinner only while the score is requested and still missing
				ScoreBadge(
					score,
					Modifier.fillMaxWidth().padding(horizontal = SpacingTokens.contentPadding),
					pending && score == null,
				)
			}
		}
	}
}
