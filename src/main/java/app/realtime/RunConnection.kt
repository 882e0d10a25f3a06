package app.realtime

import android.util.Log
import app.realtime.client.ConnectionClient
import network.safeApiCall
import result.ApiResult

/**
 * Fetches the user's realtime token and opens [connection] with it. Without a token (no server,
 * or signed out) it leaves the connection closed and says so in the log.
 */
suspend fun runConnection(connection: ConnectionClient, realtime: ChatRealtime) {
    when (val token = safeApiCall { realtime.api.realtimeToken() }) {
        is ApiResult.Success -> connection.start(realtime.endpoint, token.value.token)
        is ApiResult.Failure -> Log.w("ChatRealtime", "no realtime token: ${token.error.message}")
    }
}
