package app.media2

import y.E_2
import y.d_2

/**
 * onDone always runs, whether or not the store was in state 7.
 */
suspend fun waitForState(stateStore: d_2, onResult: (Int) -> Unit, onDone: () -> Unit) {
    val current = stateStore.j()
    // Only a store in state 7 is moved back to 0 before the callbacks run.
    if (current != 7) {
        onDone()
        return
    }
    E_2.t(stateStore, 0)
    onResult(0)
    onDone()
}
