package app.profile.api

import kotlinx.serialization.json.JsonObject
import retrofit2.http.GET
import ru.renvivex.android.data.profile.AccountInfo
import ru.renvivex.android.data.profile.AccountProfile

/**
 * The signed-in user's own account and profile.
 */
interface ProfileApi {
    @GET("api/account")
    suspend fun fetchAccount(): AccountInfo

    // Everything the backend keeps about the account, as one JSON object.
    @GET("api/account/export")
    suspend fun exportData(): JsonObject

    @GET("api/profile")
    suspend fun loadProfile(): AccountProfile
}
