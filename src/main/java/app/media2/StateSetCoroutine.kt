package app.media2

import y.E_2
import y.d_2

/**
 * Passes targetState to E_2.g unchanged; no range check happens here.
 */
suspend fun setState(stateStore: d_2, targetState: Int) {
    E_2.g(stateStore, targetState)
}
