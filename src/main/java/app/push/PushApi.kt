package app.push

import retrofit2.http.Body
import retrofit2.http.POST
import ru.renvivex.android.data.auth.OkResponse
import ru.renvivex.android.data.push.PushSubscribeBody

/**
 * Registers and removes the device's push token on the backend.
 */
interface PushApi {
    @POST("api/push/subscribe")
    suspend fun subscribe(@Body body: PushSubscribeBody): OkResponse

    @POST("api/push/unsubscribe")
    suspend fun unsubscribe(@Body body: PushSubscribeBody): OkResponse
}
