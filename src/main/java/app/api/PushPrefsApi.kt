package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import ru.renvivex.android.data.content.PushPrefsBody
import ru.renvivex.android.data.content.PushPrefsDto

/**
 * The content-push opt-ins. An update sends only the opt-ins it changes and gets all four back.
 */
interface PushPrefsApi {
    @GET("api/push/prefs")
    suspend fun fetchPushPrefs(): PushPrefsDto

    @PATCH("api/push/prefs")
    suspend fun updatePushPrefs(@Body body: PushPrefsBody): PushPrefsDto
}
