/*
 * Turns drag gestures into two running float totals, adding horizontal movement in pixels to
 * scrollState and vertical movement to listState. It suspends inside detectDragGestures, so it
 * stays active as long as the enclosing pointerInput block.
 */
package app.media2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.ProfileStateCollector(
    scrollState: MutableFloatState,
    listState: MutableFloatState
) {
    // Dragging moves the image inside the crop frame.
    val handler: (PointerInputChange, Offset) -> Unit = { _, dragAmount ->
        scrollState.floatValue += dragAmount.x
        listState.floatValue += dragAmount.y
    }
    detectDragGestures(onDrag = handler)
}
