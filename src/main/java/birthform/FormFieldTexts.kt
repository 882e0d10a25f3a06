/*
 * Each label and placeholder is kept as a composable lambda, so it can be passed directly to a
 * text field's label or placeholder parameter; the texts are fixed Russian strings.
 */
package birthform

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels and placeholders of the birth form's text fields. */
object FormFieldTexts {
    val nameLabel: @Composable () -> Unit = { Text("Ваше имя") }
    val namePlaceholder: @Composable () -> Unit = { Text("Как к вам обращаться") }
    val cityLabel: @Composable () -> Unit = { Text("Город рождения") }
    val cityPlaceholder: @Composable () -> Unit = { Text("Начните вводить название") }
    val chartNameLabel: @Composable () -> Unit = { Text("Название карты") }
}
