package app.profile.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import ru.renvivex.android.data.profile.AccountProfile
import ru.renvivex.android.data.profile.ProfileUpdate

/**
 * The signed-in user's own profile: names, bio, region, analysis settings, visibility and avatar.
 */
interface ProfileApi {
    @GET("api/profile")
    suspend fun fetchProfile(): AccountProfile

    // Only the fields set in the body change; the reply is the whole profile after the change.
    @PATCH("api/profile")
    suspend fun updateProfile(@Body body: ProfileUpdate): AccountProfile
}
