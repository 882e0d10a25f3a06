package app.media2

import y.E_2
import y.d_2

suspend fun ResetScrollEffect(
    enabled: Boolean,
    onReset: (() -> Unit)?,
    listState: d_2,
    onScrollTo: (Int) -> Unit,
) {
    // Does nothing unless enabled and given a callback. onReset runs last.
    if (!enabled || onReset == null) return
    if (listState.o() == 7) {
        E_2.t(listState, 0)
        onScrollTo(0)
        onReset()
    }
}
