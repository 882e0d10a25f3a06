package app.profile.api

import retrofit2.http.GET
import ru.renvivex.android.data.profile.AccountProfile

/**
 * The backend's calls on the signed-in user's own profile.
 */
interface ProfileApi {
    @GET("api/profile")
    suspend fun fetchAccount(): AccountProfile
}
