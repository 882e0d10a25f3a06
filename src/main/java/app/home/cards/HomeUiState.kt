/*
 * One snapshot of the home screen; HomeViewModel replaces it through copy, so fields an update
 * does not name keep their earlier values.
 */
package app.home.cards

import ru.renvivex.android.data.home.HomeSummary
import ru.renvivex.android.data.people.PublicProfile

data class HomeUiState(
    val loading: Boolean,
    val summary: HomeSummary?,
    val error: String?,
    val primaryChartId: String?,
    val viewerGender: Int?,
    val viewerAge: Int?,
    val dailyPicks: List<PublicProfile>,
    val matchOfDay: MatchOfDay?,
    /** 0 = people, 1 = chart. */
    val hubTab: Int,
)
