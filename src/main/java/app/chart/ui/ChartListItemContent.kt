/*
 * Renders one lazy-list row by handing the item at the given index to ChartItemCard, together with
 * the shared title, the primary gender from the captured state and the four callbacks, all passed
 * through unchanged. The scope argument is not used, and the index must lie within items or the
 * list read throws.
 */
package app.chart.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compat.ui2.ChartItemCard
import ru.renvivex.android.data.home.ChartListItem

/** Тело элемента LazyColumn по индексу. */
class ChartListItemContent(
    private val items: List<ChartListItem>,
    private val title: String,
    private val uiState: ChartsUiState,
    private val onRetry: (ChartListItem, String) -> Unit,
    private val onChartClick: (Int) -> Unit,
    private val onGenderClick: (Int) -> Unit,
    private val onMore: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        ChartItemCard(
            item = items[index],
            destinyTitle = title,
            primaryGender = uiState.primaryGender,
            onRetry = onRetry,
            onChartClick = onChartClick,
            onGenderClick = onGenderClick,
            onMore = onMore,
        )
    }
}
