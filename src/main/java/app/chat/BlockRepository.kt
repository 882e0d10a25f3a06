package app.chat

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import ru.renvivex.android.data.chat.BlockBody
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.chat.DateInviteBody
import ru.renvivex.android.data.chat.DateInviteResponse
import ru.renvivex.android.data.chat.DateRespondBody
import ru.renvivex.android.data.chat.DateRespondResponse
import ru.renvivex.android.data.chat.EditMessageBody
import ru.renvivex.android.data.chat.MessagesResponse
import ru.renvivex.android.data.chat.OpenThreadResponse
import ru.renvivex.android.data.chat.RealtimeToken
import ru.renvivex.android.data.chat.SendMessageBody
import ru.renvivex.android.data.chat.ThreadsResponse
import ru.renvivex.android.data.chat.UnreadCountResponse

/**
 * The backend's chat API.
 */
interface BlockRepository {
    // A Centrifugo connection token for the signed-in user.
    @GET("api/chat/realtime-token")
    suspend fun realtimeToken(): RealtimeToken

    @GET("api/chat/threads")
    suspend fun threads(): ThreadsResponse

    // The unread total over all threads (the badge on the messages tab).
    @GET("api/chat/unread")
    suspend fun unreadCount(): UnreadCountResponse

    // The thread's messages, oldest first, and its meeting state.
    @GET("api/chat/threads/{id}/messages")
    suspend fun thread(@Path("id") threadId: String): MessagesResponse

    // Marks every incoming message of the thread read (the answer is not used).
    @POST("api/chat/threads/{id}/read")
    suspend fun fetchThreadDetails(@Path("id") threadId: String)

    @POST("api/chat/threads/{id}/messages")
    suspend fun sendMessage(@Path("id") threadId: String, @Body body: SendMessageBody): ChatMessage

    // Own text messages only, within 15 minutes of sending.
    @PATCH("api/chat/threads/{id}/messages/{messageId}")
    suspend fun editMessage(
        @Path("id") threadId: String,
        @Path("messageId") messageId: String,
        @Body body: EditMessageBody,
    ): ChatMessage

    // Likes the message, or takes the like back; answers the message as it now stands.
    @POST("api/chat/messages/{messageId}/like")
    suspend fun threadStatus(@Path("messageId") messageId: String): ChatMessage

    // 409 while an invitation is open in the thread.
    @POST("api/chat/threads/{id}/date-invite")
    suspend fun sendDateInvite(@Path("id") threadId: String, @Body body: DateInviteBody): DateInviteResponse

    // Withdraws the user's own open invitation.
    @DELETE("api/chat/threads/{id}/date-invite")
    suspend fun cancelDateInvite(@Path("id") threadId: String): DateRespondResponse

    @POST("api/chat/date-invites/{inviteId}/respond")
    suspend fun respondToDate(@Path("inviteId") inviteId: String, @Body body: DateRespondBody): DateRespondResponse

    // The thread with the person behind a public profile, opened if there is none yet.
    @POST("api/chat/threads/open/{slug}")
    suspend fun loadThread(@Path("slug") slug: String): OpenThreadResponse

    @POST("api/chat/block")
    suspend fun block(@Body body: BlockBody)
}
