package app.home.cards

import ru.renvivex.android.data.people.PublicProfile

/** Today's match on the home screen: the profile and why it is today's. */
data class MatchOfDay(
    val reason: String,
    val profile: PublicProfile,
)
