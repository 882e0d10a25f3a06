/*
 * A meeting invitation form whose four fields live in remembered state, so they survive
 * recomposition but start over once the form leaves composition. The chips and text fields each
 * write one of those states. The submit button hands onSubmit and the four MutableState objects
 * themselves, not their current values, to DeferredAction. busy only drives that button's loading
 * look.
 */
package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.home.cards.DeferredAction
import androidx.compose.ui.Modifier
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import ru.renvivex.android.data.chat.DateInviteBody

/**
 * The meeting invitation form shown in the thread: the kind of meeting, the place, the time and a
 * few words of one's own. The message the peer sees joins the filled parts with " · ".
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DateInviteSheet(busy: Boolean, onSubmit: (DateInviteBody) -> Unit, onDismiss: () -> Unit) {
    // Starts on the first option's id, so one kind is always chosen even when no chip is tapped.
    val activity = remember { mutableStateOf(ActivityPicker.activityOptions.first().first) }
    val place = remember { mutableStateOf("") }
    val time = remember { mutableStateOf("") }
    val offer = remember { mutableStateOf("") }
    ComposeHelpers.AppCard {
        Text("Пригласить на встречу")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.Small)) {
            // A chip shows as selected when its id equals the stored one, and a tap stores its id,
            // so exactly one chip is selected at a time.
            ActivityPicker.activityOptions.forEach { (id, label) ->
                ComposeHelpers.AppFilterChip(label, activity.value == id, { activity.value = id })
            }
        }
        OutlinedTextField(place.value, { place.value = it }, Modifier.fillMaxWidth(), label = { Text("Место") }, singleLine = true)
        // The placeholder is only an example of a format; this field does no checking of its own
        // and keeps the text as typed.
        OutlinedTextField(time.value, { time.value = it }, Modifier.fillMaxWidth(), label = { Text("Когда") }, placeholder = { Text("2025-06-01 19:00") }, singleLine = true)
        OutlinedTextField(offer.value, { offer.value = it }, Modifier.fillMaxWidth(), label = { Text("Несколько слов") })
        ComposeHelpers.ButtonRow {
            ComposeHelpers.PrimaryButton("Пригласить", DeferredAction(onSubmit, activity, place, time, offer, 1), loading = busy)
            TextButton(onDismiss) { with(TextButtonLabels.cancel) { Label() } }
        }
    }
}
