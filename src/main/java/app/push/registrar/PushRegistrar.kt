package app.push.registrar

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.push.PushApi
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import retry.runWithRetry
import ru.renvivex.android.data.push.PushSubscribeBody

/**
 * Owns the FCM token lifecycle: sync, register and unsubscribe.
 *
 * Defensive against non-provisioned Firebase projects: [isFirebaseReady]
 * short-circuits the code paths while `google_app_id` is not declared
 * in the app's resources.
 */
@Singleton
class PushRegistrar @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val pushApi: PushApi,
) {
    /**
     * Why the last push registration failed, for the signed-in screens to show.
     */
    val errors = MutableSharedFlow<String>(extraBufferCapacity = 1)

    internal val prefs: SharedPreferences =
        context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE)

    /**
     * getIdentifier returns 0 for a missing resource; a lookup that throws counts the same.
     */
    fun isFirebaseReady(): Boolean {
        // `google_app_id` only resolves to a real resource once a Firebase
        // project is configured; otherwise this lookup returns 0.
        val resId = runCatching {
            context.resources.getIdentifier(
                "google_app_id",
                "string",
                context.packageName,
            )
        }.getOrDefault(0)
        if (resId == 0) return false

        // Make sure the Firebase messaging classes are reachable.
        return runCatching {
            // Any throwable here reports not ready instead of crashing.
            FirebaseMessaging.INSTANCE_ID_SCOPE
            true
        }.getOrDefault(false)
    }

    /**
     * Read the current FCM token from Firebase and push it to the
     * server. No-op if Firebase is not provisioned in this build or
     * the token is blank.
     */
    suspend fun syncToken() = withContext(Dispatchers.IO) {
        if (!isFirebaseReady()) {
            Log.d(TAG, "skip FCM sync — Firebase not provisioned")
            return@withContext
        }
        val token = runCatching { com.google.firebase.messaging.FirebaseMessaging.getInstance().token.await() }
            .onFailure {
                Log.w(TAG, "FCM token fetch failed: ${it.message}")
                errors.tryEmit("Не удалось включить уведомления: ${it.message}")
                // Returns from the whole withContext block, so the !! below runs only after a
                // successful fetch.
                return@withContext
            }
            .getOrNull()!!
        if (token.isBlank()) return@withContext
        withContext(Dispatchers.IO) {
            StoreTokenJob(this@PushRegistrar, token).run()
        }
    }

    /**
     * Unsubscribe the stored token from the server and forget it locally.
     * No-op when nothing was ever stored; the server call is skipped when
     * Firebase is not provisioned.
     */
    suspend fun removeStoredToken() {
        val saved = prefs.getString(KEY_TOKEN, null) ?: return
        withContext(Dispatchers.IO) {
            if (!isFirebaseReady()) return@withContext
            runWithRetry(dedupe = true) {
                // deviceId is built as in StoreTokenJob so the server can match the earlier
                // subscription.
                pushApi.unsubscribe(PushSubscribeBody(deviceId = "fcm:$saved", token = saved))
            }
        }
        // Also reached when Firebase is not ready, since that early return only leaves the IO
        // block; the token is then dropped with no server call.
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    companion object {
        private const val TAG = "PushRegistrar"
        /**
         * Must match the literal key StoreTokenJob writes.
         */
        private const val KEY_TOKEN = "fcm_token"
    }
}
