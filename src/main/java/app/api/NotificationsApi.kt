package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.renvivex.android.data.notifications.MarkReadBody
import ru.renvivex.android.data.notifications.MarkReadResponse
import ru.renvivex.android.data.notifications.NotificationsResponse

/**
 * The user's in-app notifications: the latest ones with the unread count, and marking them read.
 */
interface NotificationsApi {
    @GET("api/notifications")
    suspend fun fetchNotifications(@Query("limit") limit: Int): NotificationsResponse

    // An empty ids list marks every notification read.
    @POST("api/notifications/read")
    suspend fun markRead(@Body body: MarkReadBody): MarkReadResponse
}
