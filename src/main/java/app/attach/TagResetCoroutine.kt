package app.attach

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import runtime.ScopeHolder
import runtime.StatePredicate

// Waits for the holder's state flow to match its predicate, then clears the view's tag if it still points to the holder
class TagResetCoroutine(val holder: ScopeHolder, val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            holder.stateFlow.first(StatePredicate(2, null))
        } finally {
            // The finally block also runs on cancellation. It clears the tag only if no other
            // holder has taken this view's tag slot in the meantime.
            if (TagUtils.get(view) === holder) {
                view.setTag(2131165224, null)
            }
        }
    }
}
