package ru.renvivex.android.data.push

import app.push.registrar.NewTokenHandlerJob
import app.push.registrar.PushRegistrar
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's FCM service: a token the messaging SDK hands over is registered with the backend.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class RenvivexFirebaseMessagingService : Hilt_RenvivexFirebaseMessagingService() {
    @Inject
    lateinit var pushRegistrar: PushRegistrar

    private val scope = CoroutineScope(SupervisorJob())

    override fun onNewToken(token: String) {
        scope.launch { NewTokenHandlerJob(this@RenvivexFirebaseMessagingService, token).run() }
    }
}
