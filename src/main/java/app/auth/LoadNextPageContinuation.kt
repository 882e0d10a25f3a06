/*
 * Suspends while the pager animates to the page after currentPage.
 */
package app.auth

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.loadNextPage() {
    val page = currentPage + 1
    animateScrollToPage(page)
}
