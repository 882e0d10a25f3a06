/*
 * Draws one chart entry as a card that switches between a read-only summary and an inline name
 * editor. Callers hoist the card's state into MutableStates, and the card both reads and writes
 * them. Editing moves through title and editing, while menuExpanded and removeDialog are handed on
 * to the overflow menu items. Save reports the new name through onSave, and Cancel restores it
 * from the item.
 */
package app.chart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart.ui.ChartMenuContent as ChartCardMenuItems
import app.theme.elements.SpacingTokens
import app.ui.components.CompatibilityScale
import app.ui.compose.ComposeHelpers.Avatar as SxAvatar
import app.ui.compose.ComposeHelpers.TextChip as SxBadge
import app.ui.compose.ComposeHelpers.HintText as SxCaption
import app.ui.compose.ComposeHelpers.PrimaryButton as SxPrimaryButton
import app.ui.compose.ComposeHelpers.SecondaryButton as SxSecondaryButton
import ru.renvivex.android.data.home.ChartListItem

class ChartEditCard(
    val title: MutableState<String>,
    val editing: MutableState<Boolean>,
    val onSave: (ChartListItem, String) -> Unit,
    val item: ChartListItem,
    val isMain: Boolean,
    val scaleLabels: Map<*, *>?,
    val scaleItems: ArrayList<*>,
    val menuExpanded: MutableState<Boolean>,
    val onRemove: (String) -> Unit,
    val removeDialog: MutableState<Boolean>
)
{
    /**
     * This is an extension on ColumnScope, so it must be called inside a Column. In edit mode, the
     * text field and the button row become two siblings in that Column.
     */
    @Composable
    fun ColumnScope.renderCard() {
        // Both Save and Cancel set editing back to false. The menu items also receive this state,
        // so their changes to it switch this layout on recomposition.
        if (editing.value) {
            // Editing the name: text field with save and cancel buttons
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = ChartCardSlots.nameLabel,
                singleLine = true,
                shape = MaterialTheme.shapes.medium
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
                verticalAlignment = Alignment.Top
            ) {
                SxPrimaryButton("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", {
                    // The item is passed together with the current text. Title is left as typed,
                    // so it still matches the saved name when editing starts again.
                    onSave(item, title.value)
                    editing.value = false
                })
                SxSecondaryButton("\u041e\u0442\u043c\u0435\u043d\u0430", {
                    // Cancel discards the typed text by restoring title from item.name before
                    // leaving edit mode. Without this, the abandoned text would reappear the next
                    // time the editor opens.
                    title.value = item.name
                    editing.value = false
                })
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SxAvatar(item.name, size = 40.dp)
                // weight(1f) lets the text column take whatever width is left after the 40 dp
                // avatar and the menu button.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(item.name, style = MaterialTheme.typography.titleMedium)
                        if (isMain) {
                            SxBadge("\u041e\u0441\u043d\u043e\u0432\u043d\u0430\u044f")
                        }
                    }
                    SxCaption(item.birthDate)
                    // There are three cases here. A non-main card with labels shows the scale, and
                    // the main card shows a fixed caption. A non-main card whose scaleLabels is
                    // null shows neither.
                    if (!isMain && scaleLabels != null) {
                        CompatibilityScale(scaleItems, scaleLabels, Modifier.padding(top = 4.dp))
                    } else if (isMain) {
                        SxCaption("\u042d\u0442\u0430\u043b\u043e\u043d \u0434\u043b\u044f \u0448\u043a\u0430\u043b\u044b \u0441\u043e\u0432\u043c\u0435\u0441\u0442\u0438\u043c\u043e\u0441\u0442\u0438")
                    }
                }
                // Overflow menu with the card's actions
                Column {
                    // This button only opens the menu. It is closed by onDismissRequest or by menu
                    // items that write menuExpanded.
                    IconButton(onClick = { menuExpanded.value = true }, content = ChartCardSlots.menuIcon)
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false }
                    ) {
                        // The menu items receive isMain and the same state objects the card reads,
                        // so whatever they write is reflected in this card on its next
                        // recomposition.
                        ChartCardMenuItems(isMain, menuExpanded, onRemove, item, editing, removeDialog)
                    }
                }
            }
        }
    }
}
