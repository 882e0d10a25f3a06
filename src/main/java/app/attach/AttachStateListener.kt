/*
 * Ties work to a view's window attachment, with kind choosing both the action and the type that
 * target must have. Kind 0 registers an accessibility bridge's enabled-state and touch-exploration
 * listeners on attach and removes them on detach, so they are registered only while the view is
 * attached. Kind 1 disposes a compose host's composition on detach unless an ancestor opts out
 * through a boolean tag. Any other kind acts once: on detach it unregisters itself and cancels the
 * Job held in target.
 */
package app.attach

import android.view.View
import kotlinx.coroutines.Job
import viewtree.ViewParents

class AttachStateListener(val kind: Int, val target: Any?) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                val bridge = target as AccessibilityBridge
                val accessibilityManager = bridge.accessibilityManager
                accessibilityManager.addAccessibilityStateChangeListener(bridge.enabledStateListener)
                accessibilityManager.addTouchExplorationStateChangeListener(bridge.touchExplorationListener)
            }
            else -> {
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val bridge = target as AccessibilityBridge
                // Drops a check still queued on the host view so it cannot run after detach.
                bridge.hostView.removeCallbacks(bridge.pendingCheck)
                val accessibilityManager = bridge.accessibilityManager
                accessibilityManager.removeAccessibilityStateChangeListener(bridge.enabledStateListener)
                accessibilityManager.removeTouchExplorationStateChangeListener(bridge.touchExplorationListener)
            }
            1 -> {
                val host = target as ComposeHostView
                // Dispose unless some ancestor view carries a true boolean tag
                val hasTaggedAncestor = generateSequence(host.parent, ViewParents.next).any { parent ->
                    parent is View && (parent.getTag(2131165245) as? Boolean ?: false)
                }
                if (!hasTaggedAncestor) {
                    host.disposeComposition()
                }
            }
            else -> {
                view.removeOnAttachStateChangeListener(this)
                (target as Job).cancel(null)
            }
        }
    }
}
