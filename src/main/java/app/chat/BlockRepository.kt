package app.chat

import retrofit2.http.GET
import ru.renvivex.android.data.chat.RealtimeToken

/**
 * The backend's chat API.
 */
interface BlockRepository {
    // A Centrifugo connection token for the signed-in user.
    @GET("api/chat/realtime-token")
    suspend fun realtimeToken(): RealtimeToken
}
