/*
 * A full-screen photo viewer: a dark box that closes on a tap, hands its gestures to
 * detectPageSwipe, shows one image and, for more than one page, a pager bar. The caller owns the
 * page index and the failure flag. This composable only reports changes through onPageChange and
 * onDismiss, and sets imageFailed when the image does not load.
 */
package app.compat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import app.ui.image.RemoteImage
import app.theme.elements.SpacingTokens as Spacing

/**
 * pages is used only for its size and for the swipe detector. imageUrl is given apart from pages,
 * so the caller must keep it in step with page.
 */
@Composable
internal fun PhotoViewerContent(
    pages: List<*>,
    page: Int,
    onPageChange: (Int) -> Unit,
    onDismiss: () -> Unit,
    imageUrl: String?,
    contentDescription: String?,
    imageFailed: MutableState<Boolean>,
) {
    // pointerInput is keyed on pages.size and page, so the gesture block restarts with the current
    // index after each page change instead of keeping the page it started with.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.92f))
            .pointerInput(pages.size, page) { detectPageSwipe(page, pages, onPageChange, onDismiss) }
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        // Once loading fails, the flag stays true until the caller resets it, so the image is not
        // retried on recomposition.
        if (!imageUrl.isNullOrBlank() && !imageFailed.value) {
            RemoteImage(
                imageUrl,
                contentDescription,
                Modifier.fillMaxWidth().padding(Spacing.lg),
                { imageFailed.value = true },
                ContentScale.Fit,
            )
        }
        // Navigation is hidden when there is only one page.
        if (pages.size > 1) {
            // The buttons take their own taps, so paging does not reach the box's dismiss click.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = Spacing.xl),
                horizontalArrangement = Arrangement.Center,
            ) {
                // The button is disabled on page 0, and the clamp would keep the index at 0
                // anyway.
                IconButton(
                    onClick = { onPageChange((page - 1).coerceAtLeast(0)) },
                    enabled = page > 0,
                ) {
                    Icon(Icons.Rounded.ChevronLeft, contentDescription = "Назад")
                }
                // Shown counting from one: page 0 of 3 reads "1 / 3".
                Text(
                    "${page + 1} / ${pages.size}",
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The button is disabled on the last page, and the clamp gives the same bound:
                // with 3 pages, page 2 stays 2.
                IconButton(
                    onClick = { onPageChange((page + 1).coerceAtMost(pages.lastIndex)) },
                    enabled = page < pages.size - 1,
                ) {
                    Icon(Icons.Rounded.ChevronRight, contentDescription = "Вперёд")
                }
            }
        }
    }
}
