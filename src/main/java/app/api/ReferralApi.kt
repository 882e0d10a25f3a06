package app.api

import retrofit2.http.GET
import retrofit2.http.POST
import ru.renvivex.android.data.referral.ReferralDto

/**
 * The user's referral link: the current one (no code while none was made) and making one.
 */
interface ReferralApi {
    @GET("api/referral")
    suspend fun fetchReferral(): ReferralDto

    @POST("api/referral")
    suspend fun createReferral(): ReferralDto
}
