/*
 * Describes the people endpoints to Retrofit, one suspend function per HTTP call, each returning
 * the decoded reply body. Paths are relative to the client's base URL. Calls about one person put
 * its slug into the path, and their bodies are serialized by the configured converter.
 */
package app.people.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.renvivex.android.data.auth.OkResponse
import ru.renvivex.android.data.people.CompatScoresRequest
import ru.renvivex.android.data.people.CompatScoresResponse
import ru.renvivex.android.data.people.DailyPicksResponse
import ru.renvivex.android.data.people.FavoritesResponse
import ru.renvivex.android.data.people.IncomingInterestsResponse
import ru.renvivex.android.data.people.InterestBody
import ru.renvivex.android.data.people.InterestResponse
import ru.renvivex.android.data.people.MatchOfDayResponse
import ru.renvivex.android.data.people.ProfileSearchResponse
import ru.renvivex.android.data.people.PublicProfile

/**
 * The backend's people calls: search, public profiles, favourites and interests.
 */
interface PeopleApi {
    // Null filters are left out of the query.
    @GET("api/people/search")
    suspend fun loadProfiles(
        @Query("q") query: String,
        @Query("region") region: String,
        @Query("gender") gender: Int?,
        @Query("age_min") ageMin: Int?,
        @Query("age_max") ageMax: Int?,
        @Query("compat_min") compatMin: Int?,
        @Query("element") element: String,
        @Query("compat_mode") compatMode: String,
        @Query("page") page: Int,
    ): ProfileSearchResponse

    // The viewer's compatibility with each listed slug in one mode.
    @POST("api/people/compat-scores")
    suspend fun loadCompatScores(@Body body: CompatScoresRequest): CompatScoresResponse

    /**
     * No parameters are sent, so the viewer is identified only by whatever the client attaches to
     * the request.
     */
    @GET("api/people/favorites")
    suspend fun fetchFavorites(): FavoritesResponse

    // Profiles that have shown interest in the viewer.
    @GET("api/people/interests/incoming")
    suspend fun fetchIncomingInterests(): IncomingInterestsResponse

    /**
     * The slug fills the {slug} segment, and Retrofit URL-encodes it by default.
     */
    @GET("api/people/{slug}")
    suspend fun getPublicProfile(@Path("slug") slug: String): PublicProfile

    /**
     * The slug goes into the path and the InterestBody in the request body.
     */
    @POST("api/people/{slug}/interest")
    suspend fun sendInterest(@Path("slug") slug: String, @Body body: InterestBody): InterestResponse

    /**
     * POST on this path adds the favourite, while DELETE on the same path removes it.
     */
    @POST("api/people/{slug}/favorite")
    suspend fun addFavorite(@Path("slug") slug: String): OkResponse

    /**
     * Same path as addFavorite, with DELETE removing the favourite.
     */
    @DELETE("api/people/{slug}/favorite")
    suspend fun removeFavorite(@Path("slug") slug: String): OkResponse

    /**
     * The limit is sent as the query parameter limit.
     */
    @GET("api/people/daily-picks")
    suspend fun getDailyPicks(@Query("limit") limit: Int): DailyPicksResponse

    @GET("api/people/match-of-day")
    suspend fun getMatchOfDay(): MatchOfDayResponse
}
