/*
 * Library copies, kept out of the build: two kinds of the collector class that R8 merged into
 * SocketEventHandler. Kind 0 is compose-ui's animation-scale sync in WindowRecomposer (the
 * MotionDurationScale flow collector), kind 2 is compose-foundation's stylus handwriting start
 * (the Api34 input method call). The app uses the library's own classes.
 */
package app.attach

import android.os.Build
import android.view.View
import input.Api34Input
import input.InputSession

/* when (kind) {
            0 -> {
                // Every emitted number is forwarded as a Float into the scale state.
                val floatValue = (value as Number).toFloat()
                (payload as DurationScale).scale.setFloatValue(floatValue)
            }
            2 -> {
                val session = payload as InputSession
                // Below API 34 the emission is ignored and no handwriting starts.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Input.INSTANCE.startHandwriting(session.inputManager(), session.view as View)
                }
            }
} */
