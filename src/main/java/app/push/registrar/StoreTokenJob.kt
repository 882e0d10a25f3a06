/*
 * Saves a token locally and subscribes it on the server with retries, doing nothing while Firebase
 * is not provisioned.
 */
package app.push.registrar

import android.util.Log
import retry.runWithRetry
import ru.renvivex.android.data.push.PushSubscribeBody

internal class StoreTokenJob(
    private val registrar: PushRegistrar,
    private val token: String,
) {

    suspend fun run() {
        if (!registrar.isFirebaseReady()) {
            Log.d("PushRegistrar", "skip FCM register — Firebase not provisioned")
            return
        }
        // Saved before the server call, so removeStoredToken can find the token even if
        // subscribing fails.
        registrar.prefs.edit().putString("fcm_token", token).apply()
        runWithRetry(dedupe = true) {
            registrar.pushApi.subscribe(
                PushSubscribeBody(
                    deviceId = "fcm:$token",
                    token = token,
                ),
            )
        }
    }
}
