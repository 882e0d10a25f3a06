/*
 * Runs one of two zero-argument actions on an AutofillView, chosen by caseIndex: re-sending the
 * last hover event, or computing a value through AutofillView.computeValue.
 */
package app.attach

import android.os.SystemClock

class HoverRetryAction(
    val view: AutofillView,
    val caseIndex: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val target = view
                val lastEvent = target.lastMotionEvent
                // Nothing happens without a stored event or for any other action. For a hover
                // event, the current uptime is recorded before the resend runnable is posted to
                // run later on the view's thread.
                if (lastEvent != null) {
                    val actionMasked = lastEvent.actionMasked
                    // 7 and 9 are the hover move and hover enter actions
                    if (actionMasked == 7 || actionMasked == 9) {
                        target.lastMotionEventTime = SystemClock.uptimeMillis()
                        target.post(target.resendMotionEventRunnable)
                    }
                }
                Unit
            }

            else -> {
                AutofillView.computeValue(this.view)
            }
        }
    }
}
