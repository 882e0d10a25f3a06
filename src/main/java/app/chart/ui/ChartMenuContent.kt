/*
 * Adds the entries of one chart card's dropdown menu: a make-main entry, shown only when showItem
 * is false, then rename and delete. Each click handler is a remembered action object keyed on the
 * states and callbacks it captures, so it is rebuilt only when one of those changes.
 */
package app.chart.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import ru.renvivex.android.data.home.ChartListItem

/** Items of a chart card's dropdown menu. */
@Composable
fun ColumnScope.ChartMenuContent(
    showItem: Boolean,
    menuOpen: MutableState<Boolean>,
    onSelect: (String) -> Unit,
    chart: ChartListItem,
    editState: MutableState<Boolean>,
    deleteState: MutableState<Boolean>,
) {
    if (!showItem) {
        DropdownMenuItem(
            text = ChartCardSlots.makeMainLabel,
            onClick = remember(menuOpen, onSelect, chart) {
                ItemDismissAction(onSelect, chart, menuOpen, 0)
            },
        )
    }
    DropdownMenuItem(
        text = ChartCardSlots.renameLabel,
        onClick = remember(menuOpen, editState) { ContentSetter(menuOpen, editState, 0) },
    )
    DropdownMenuItem(
        text = ChartCardSlots.deleteLabel,
        onClick = remember(menuOpen, deleteState) { ContentSetter(menuOpen, deleteState, 1) },
    )
}
