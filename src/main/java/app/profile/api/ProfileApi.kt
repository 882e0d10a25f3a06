package app.profile.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import ru.renvivex.android.data.profile.AccountProfile
import ru.renvivex.android.data.profile.ProfileUpdate

/**
 * The signed-in user's own profile. (Members the charts and home screens use: reading it, and
 * choosing the primary chart.)
 */
interface ProfileApi {
    @GET("api/profile")
    suspend fun getProfile(): AccountProfile

    @PATCH("api/profile")
    suspend fun updateProfile(@Body body: ProfileUpdate): AccountProfile
}
