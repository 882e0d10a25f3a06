/*
 * Offers two stateless controls for the own profile: a read-only dropdown of the saved charts and
 * a labelled switch. The caller owns the selected id, whether the menu is open and the switch
 * value, and gets every change through the callbacks.
 */
package profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.media2.ScreenEntries
import ru.renvivex.android.data.home.ChartListItem

/**
 * The own profile's analysis controls.
 */
object ProfileHelpers {
    /**
     * A menu of the saved charts; selectedKey is the chosen chart's id, expanded whether the menu is
     * open. Picking a chart hands its id to onSelect.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ChartSelector(
        charts: List<ChartListItem>,
        selectedKey: String?,
        enabled: Boolean,
        onEnabledChange: (Boolean) -> Unit,
        onSelect: (String) -> Unit,
    ) {
        // enabled is the menu's open flag here; tapping the field asks onEnabledChange for the
        // flipped value.
        ExposedDropdownMenuBox(expanded = enabled, onExpandedChange = onEnabledChange) {
            // Shows the selected chart's name; a null id or one missing from charts leaves the
            // field empty.
            OutlinedTextField(
                value = charts.firstOrNull { it.id == selectedKey }?.name.orEmpty(),
                onValueChange = {},
                readOnly = true,
                label = { ScreenEntries.MainMapEntry(currentComposer, 0) },
                placeholder = { ScreenEntries.NotSelectedEntry(currentComposer, 0) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = enabled) },
                modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
            )
            // Dismissing closes the menu through onEnabledChange(false), but a pick only calls
            // onSelect, so the menu stays open unless the caller closes it.
            ExposedDropdownMenu(expanded = enabled, onDismissRequest = { onEnabledChange(false) }) {
                charts.forEach { chart ->
                    DropdownMenuItem(text = { Text(chart.name) }, onClick = { onSelect(chart.id) })
                }
            }
        }
    }

    /**
     * Whether the profile shows in the "Люди" catalogue.
     */
    @Composable
    fun ShowInSectionToggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean) {
        // The label takes the remaining width, which keeps the switch at the end of the row.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Показывать меня в «Людях»", Modifier.weight(1f))
            // With enabled false the switch still shows its value but ignores taps.
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        }
    }
}
