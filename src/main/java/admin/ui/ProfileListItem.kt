/*
 * Renders the profile at one index of a list as a card and works out whether that card should show
 * its score as still loading.
 */
package admin.ui

import androidx.compose.runtime.Composable
import ru.renvivex.android.data.people.PublicProfile

class ProfileListItem(
	val profiles: List<PublicProfile>,
	val filterEnabled: Boolean,
	val matchIds: Set<String>,
	val compatMode: CompatMode?,
	val onProfileClick: (PublicProfile) -> Unit,
) {
	@Composable
	operator fun invoke(scope: Any, index: Int) {
		// index must lie within profiles, or the lookup throws.
		val profile = profiles[index]
		val slug = profile.slug
		// The score was requested for this profile but has not arrived yet
		val pending = filterEnabled && slug != null && matchIds.contains(slug) &&
			profile.compatScores?.get(compatMode?.key ?: "romance") == null && profile.compatScore == null
		// A null compatMode looks up the romance score, and a profile with any compatScore is
		// never pending.
		ProfileCard(profile, pending, filterEnabled, { onProfileClick(profile) }, compatMode)
	}
}
