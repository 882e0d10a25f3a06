/*
 * Sums the horizontal and vertical drag deltas over one gesture and passes the totals to
 * handlePageSwipe only when the drag ends. The sums reset on start and on cancel, so a cancelled
 * drag never turns a page or dismisses.
 */
package app.compat.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectPageSwipe(
    page: Int,
    pages: List<*>,
    onPageChange: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    var dragX = 0f
    var dragY = 0f
    detectDragGestures(
        onDragStart = {
            dragX = 0f
            dragY = 0f
        },
        onDragEnd = { handlePageSwipe(dragX, dragY, page, pages, onPageChange, onDismiss) },
        onDragCancel = {
            dragX = 0f
            dragY = 0f
        },
        onDrag = { _, dragAmount ->
            dragX += dragAmount.x
            dragY += dragAmount.y
        },
    )
}
