/*
 * Renders the saved-charts list from a ChartsUiState and hands every user action back through
 * callbacks, so it changes no list data itself. ChartsViewModel sorts, loads and caches that list.
 * ChartItemCard holds each card's local UI state: the title being edited, edit mode, the menu and
 * the delete dialog. It passes this state to ChartEditCard, which draws the card body. The dialog
 * flag is shared: ChartEditCard sets it, and the AlertDialog here reads and clears it.
 */
package app.chart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.AppFilterChip
import app.ui.compose.ComposeHelpers.ButtonRow
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.SecondaryButton
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.states.EmptyState
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator
import ru.renvivex.android.data.home.ChartListItem

/**
 * My charts: the saved charts in the chosen order, each card opening the chart; its menu makes it
 * the primary chart, renames it or deletes it (after a confirmation). New chart and compatibility
 * buttons sit above the list.
 */
@Composable
fun ChartsScreen(
    state: ChartsUiState,
    paddingValues: PaddingValues,
    onRetry: () -> Unit,
    onRename: (ChartListItem, String) -> Unit,
    onDelete: (ChartListItem) -> Unit,
    onNew: () -> Unit,
    primaryChartId: String?,
    onSetPrimary: (String) -> Unit,
    onOpen: (String) -> Unit,
    onCompat: () -> Unit,
    onSort: (ChartSortOrder) -> Unit,
) {
    // The spinner and the error replace the list only while there is no list to show.
    if (state.charts.isEmpty() && state.loading) {
        // When the list is empty and both loading and error are set, loading is checked first, so
        // the spinner wins.
        LoadingIndicator(Modifier.padding(paddingValues))
        return
    }
    if (state.charts.isEmpty() && state.error != null) {
        ErrorState(state.error, onRetry, Modifier.padding(paddingValues))
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentPadding = PaddingValues(
            start = SpacingTokens.screenPadding,
            end = SpacingTokens.screenPadding,
            top = SpacingTokens.screenPadding,
            bottom = SpacingTokens.bottomPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.cardSpacing),
    ) {
        item {
            TitleBar("Мои карты", "Сохранено карт: ${state.charts.size}")
        }
        item {
            ButtonRow {
                PrimaryButton("Новая карта", onNew)
                SecondaryButton("Совместимость", onCompat)
            }
        }
        // Sort chips would have nothing to reorder, so they appear only once at least one chart
        // exists.
        if (state.charts.isNotEmpty()) {
            item {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
                    ChartSortOrder.entries.forEach { sort ->
                        AppFilterChip(sort.label, selected = state.sort == sort, onClick = { onSort(sort) })
                    }
                }
            }
        }
        // Reached with an error only when charts are present, because the empty-with-error case
        // returned earlier. A failed rename, delete or refresh therefore shows above the cached
        // list instead of replacing it.
        if (state.error != null) {
            item {
                Text(state.error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Shown only when the list is empty and the state is neither loading nor in error.
        if (state.charts.isEmpty()) {
            item {
                EmptyState("Карт пока нет", "Рассчитайте карту по дате, времени и месту рождения и сохраните её.")
            }
        }
        // Keying by id keeps each card's remembered state with its chart after setSort reorders
        // the list.
        items(state.charts, key = { it.id }) { chart ->
            ChartItemCard(chart, chart.id == primaryChartId, onOpen, onRename, onSetPrimary, onDelete)
        }
    }
}

/**
 * One saved chart: the card body of [ChartEditCard] (name, birth date, the primary badge or the
 * compatibility scale against the primary chart, and the menu), and the delete confirmation.
 */
@Composable
fun ChartItemCard(
    item: ChartListItem,
    isMain: Boolean,
    onOpen: (String) -> Unit,
    onRename: (ChartListItem, String) -> Unit,
    onSetPrimary: (String) -> Unit,
    onDelete: (ChartListItem) -> Unit,
) {
    // Keyed on the name as well, so a rename confirmed by the server resets the field to the new
    // name. The other states are keyed on id only and survive name changes.
    val title = remember(item.id, item.name) { mutableStateOf(item.name) }
    val editing = remember(item.id) { mutableStateOf(false) }
    val menuExpanded = remember(item.id) { mutableStateOf(false) }
    val removeDialog = remember(item.id) { mutableStateOf(false) }
    val scores = item.compatScores
    // A null compatScores map gives ChartEditCard an empty key list; otherwise the keys are copied
    // into a fresh ArrayList.
    val card = ChartEditCard(
        title,
        editing,
        onRename,
        item,
        isMain,
        scores,
        ArrayList(scores?.keys.orEmpty()),
        menuExpanded,
        onSetPrimary,
        removeDialog,
    )
    // Remembered on item and onOpen, so the same click action is reused across recompositions
    // until either one changes.
    AppCard(onClick = remember(item, onOpen) { ItemClickAction(onOpen, item, 0) }) {
        with(card) { renderCard() }
    }
    // Confirming calls onDelete and then closes the dialog. ChartsViewModel.delete reloads the
    // list on success, and the card leaves the list. A failure only sets the error text.
    if (removeDialog.value) {
        AlertDialog(
            onDismissRequest = { removeDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    onDelete(item)
                    removeDialog.value = false
                }, content = ChartCardSlots.confirmLabel)
            },
            dismissButton = {
                TextButton(onClick = { removeDialog.value = false }) { Text("Отмена") }
            },
            title = { Text("Удалить карту?") },
            text = { Text("«${item.name}» будет удалена без восстановления.") },
        )
    }
}
