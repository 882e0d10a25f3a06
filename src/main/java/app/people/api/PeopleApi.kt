package app.people.api

import retrofit2.http.GET
import retrofit2.http.Query
import ru.renvivex.android.data.people.DailyPicksResponse
import ru.renvivex.android.data.people.MatchOfDayResponse

/**
 * Other people's public profiles. (Members the home screen uses: the daily picks and the match of
 * the day.)
 */
interface PeopleApi {
    @GET("api/people/daily-picks")
    suspend fun getDailyPicks(@Query("limit") limit: Int): DailyPicksResponse

    @GET("api/people/match-of-day")
    suspend fun getMatchOfDay(): MatchOfDayResponse
}
