package app.chart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The fixed texts and icons of a chart card, its menu and its delete dialog. */
object ChartCardSlots {
    val nameLabel: @Composable () -> Unit = { Text("Название") }
    val menuIcon: @Composable () -> Unit = { Icon(Icons.Filled.MoreVert, contentDescription = "Ещё") }
    val makeMainLabel: @Composable () -> Unit = { Text("Сделать основной") }
    val renameLabel: @Composable () -> Unit = { Text("Переименовать") }
    val deleteLabel: @Composable () -> Unit = { Text("Удалить", color = MaterialTheme.colorScheme.error) }
    val confirmLabel: @Composable RowScope.() -> Unit = { Text("Удалить", color = MaterialTheme.colorScheme.error) }
}
