/*
 * Draws a read-only outlined field with a dropdown menu of the given options, for use inside an
 * exposed dropdown menu box. The caller owns all state: the shown value, whether the menu is open,
 * and what a choice does. Because the field is anchored as not editable, tapping it lets the
 * surrounding box toggle the menu through onExpandedChange. The trailing arrow reflects expanded.
 */
package app.form.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.DropdownFieldContent(
    value: String,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onSelect: (String) -> Unit,
    options: List<String>,
    label: @Composable () -> Unit,
) {
    // Read-only field that only opens the menu
    OutlinedTextField(
        value = value,
        onValueChange = {},
        modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable),
        readOnly = true,
        label = label,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
        shape = MaterialTheme.shapes.medium,
    )
    // Visibility follows expanded alone. A dismiss only reports false, and the menu stays open
    // until the caller changes expanded.
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = { onExpandedChange(false) },
    ) {
        // Picking an option calls only onSelect with that string. Nothing here collapses the menu,
        // so the caller must also set expanded to false.
        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(option) },
                onClick = { onSelect(option) },
            )
        }
    }
}
