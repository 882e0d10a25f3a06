package app.profile.api

import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import ru.renvivex.android.data.profile.AccountInfo
import ru.renvivex.android.data.profile.AccountProfile
import ru.renvivex.android.data.profile.ProfileUpdate

/**
 * The signed-in user's own account and profile: names, bio, region, analysis settings, visibility
 * and avatar.
 */
interface ProfileApi {
    @GET("api/account")
    suspend fun fetchAccount(): AccountInfo

    // Everything the backend keeps about the account, as one JSON object.
    @GET("api/account/export")
    suspend fun exportData(): JsonObject

    @GET("api/profile")
    suspend fun loadProfile(): AccountProfile

    // Only the fields set in the body change; the reply is the whole profile after the change.
    @PATCH("api/profile")
    suspend fun updateProfile(@Body body: ProfileUpdate): AccountProfile
}
