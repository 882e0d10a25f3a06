/*
 * Hands a token from the messaging service to that service's registrar, which stores and
 * subscribes it through StoreTokenJob on the IO dispatcher.
 */
package app.push.registrar

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.renvivex.android.data.push.RenvivexFirebaseMessagingService

internal class NewTokenHandlerJob(
    private val service: RenvivexFirebaseMessagingService,
    private val token: String,
) {

    suspend fun run() {
        // Any failure, including reading the registrar, is only logged as a warning, so run never
        // throws.
        runCatching {
            val registrar = service.pushRegistrar
            withContext(Dispatchers.IO) {
                StoreTokenJob(registrar, token).run()
            }
        }.onFailure { Log.w("NorthwindFCM", "onNewToken register failed: ${it.message}") }
    }
}
