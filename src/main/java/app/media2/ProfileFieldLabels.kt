package app.media2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The labels of ProfileAvatarCard's four text fields, in its order: first name, surname, about and
 * city (the card's parameters call those fields name, email, phone and about).
 */
internal object ProfileFieldLabels {
    val name: @Composable () -> Unit = { ScreenEntries.NameLabelEntry(currentComposer, 0) }
    val email: @Composable () -> Unit = { ScreenEntries.SurnameLabelEntry(currentComposer, 0) }
    val phone: @Composable () -> Unit = { ScreenEntries.AboutLabelEntry(currentComposer, 0) }
    val about: @Composable () -> Unit = { ScreenEntries.CityLabelEntry(currentComposer, 0) }
}
