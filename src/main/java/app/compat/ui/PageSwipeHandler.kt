package app.compat.ui

import kotlin.math.abs

// Minimum drag distance, in pixels, that counts as a swipe.
private const val SWIPE_THRESHOLD = 48f

internal fun handlePageSwipe(
    dragX: Float,
    dragY: Float,
    page: Int,
    pages: List<*>,
    onPageChange: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // The dominant axis decides the action: horizontal changes page, vertical dismisses. Equal
    // magnitudes go to the vertical branch.
    if (abs(dragX) > abs(dragY)) {
        // Horizontal swipe moves to the neighbouring page
        if (abs(dragX) > SWIPE_THRESHOLD) {
            // A leftward drag (negative x) moves to the next page. At either end, a swipe toward
            // the missing page does nothing.
            if (dragX < 0f && page < pages.size - 1) {
                onPageChange(page + 1)
            } else if (dragX > 0f && page > 0) {
                onPageChange(page - 1)
            }
        }
    } else if (abs(dragY) > SWIPE_THRESHOLD) {
        // Vertical swipe closes the viewer
        onDismiss()
    }
}
