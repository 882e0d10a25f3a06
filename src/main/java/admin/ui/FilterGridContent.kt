/*
 * Adds one card per profile to a lazy grid, keyed by profile id, then an optional load-more button
 * and an optional footer, each on a full row. A card counts as selected when its slug is in
 * actionKeys. The keys let the grid keep each card's state when items are inserted or reordered.
 */
package admin.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.renvivex.android.data.people.PublicProfile

fun LazyGridScope.profileGrid(
    items: List<PublicProfile>,
    hasMore: Boolean,
    footer: (@Composable () -> Unit)?,
    showLike: Boolean,
    actionKeys: Set<String>,
    compatMode: CompatMode,
    onToggleLike: (PublicProfile) -> Unit,
    loadingMore: Boolean,
    onLoadMore: () -> Unit,
) {
    items(items, key = { it.id }) { item ->
        ProfileCard(
            profile = item,
            showLike = showLike,
            selected = item.slug in actionKeys,
            compatMode = compatMode,
            onToggleLike = onToggleLike,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    if (hasMore) {
        // Spanning maxLineSpan makes the button fill the whole row instead of a single column
        // cell. It is shown only while hasMore is true.
        item(span = { GridItemSpan(maxLineSpan) }) {
            LoadMoreButton(loading = loadingMore, onClick = onLoadMore)
        }
    }
    if (footer != null) {
        item(span = { GridItemSpan(maxLineSpan) }) { footer() }
    }
}
