package app.chat

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.renvivex.android.data.auth.OkResponse
import ru.renvivex.android.data.chat.BlockBody
import ru.renvivex.android.data.chat.OpenThreadResponse
import ru.renvivex.android.data.chat.RealtimeToken

/**
 * The backend's chat API.
 */
interface BlockRepository {
    // A Centrifugo connection token for the signed-in user.
    @GET("api/chat/realtime-token")
    suspend fun realtimeToken(): RealtimeToken

    // Blocks the user behind a public profile's slug.
    @POST("api/chat/block")
    suspend fun block(@Body body: BlockBody): OkResponse

    // The thread with the user behind a public profile's slug, opened if there is none yet.
    @POST("api/chat/threads/with/{slug}")
    suspend fun loadThread(@Path("slug") slug: String): OpenThreadResponse
}
