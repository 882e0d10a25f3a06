/*
 * Renders one of five small Compose bodies chosen by an integer type, with three untyped slots
 * that each branch casts back to the values it needs. Callers build an instance through one of the
 * two public constructors and then call it as a composable. The type and the slot contents must
 * agree, or the casts throw at composition. The confirm and selection branches share a pattern:
 * run the callback first, then clear a Boolean MutableState.
 */
package app.chart.ui

import B1.F_2
import B1.M_2
import M.W2_2
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ContentLink
import app.content.ContentStep
import app.home.ContentLinkLabel
import app.home.SectionContent
import app.media2.ScreenEntries
import ru.renvivex.android.data.home.ChartListItem

/**
 * Casts to MutableState<Boolean> and to function types cannot check their type arguments at
 * runtime, so a slot with the wrong element type fails only where the value is later used.
 */
@Suppress("UNCHECKED_CAST")
class ChartContentLambda private constructor(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) {
    /**
     * This has the same arity as the next constructor. A positional call whose third argument is
     * statically a MutableState resolves here, so that argument moves into first and the first two
     * arguments shift to second and third.
     */
    constructor(second: Any?, third: Any?, first: MutableState<*>, type: Int) : this(type, first, second, third)

    /**
     * Keeps the arguments in order; it applies when the third argument is not statically typed as
     * a MutableState.
     */
    constructor(first: Any?, second: Any?, third: Any?, type: Int) : this(type, first, second, third)

    @Composable
    operator fun invoke() {
        // Every type other than 0 to 3 falls through to the else branch.
        when (type) {
            0 -> {
                val dialog = first as MutableState<Boolean>
                val onRemove = second as (ChartListItem) -> Unit
                val item = third as ChartListItem
                // The item is removed before the dialog flag is cleared, both within the same
                // click.
                TextButton(onClick = {
                    onRemove(item)
                    dialog.value = false
                }, content = ChartCardSlots.confirmLabel)
            }
            1 -> {
                val items = first as List<*>
                val step = second as ContentStep
                val index = third as IntState
                // Step counter, progress bar and the step's text
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The index is zero-based, hence the +1. For index 2 of 5 items, the counter
                    // shows 3 and 5, and the bar fills (2 + 1) / 5 = 0.6.
                    Text(
                        "${index.intValue + 1} \u0438\u0437 ${items.size}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                    LinearProgressIndicator(
                        progress = { (index.intValue + 1) / items.size.toFloat() },
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(step.text)
                }
            }
            2 -> {
                val model = third as M_2
                val config = second as F_2
                val state = first as MutableState<*>
                W2_2.a(null, MaterialTheme.colorScheme.surface, 0L, 0, null) {
                    SectionContent(config, model, state)
                }
            }
            3 -> {
                val contentLink = second as ContentLink
                val link = contentLink.link
                // A blank link emits nothing, so this branch can render no button at all. The
                // context and state slots are cast only when the link is usable.
                if (link.isNotBlank()) {
                    val context = third as Context
                    val state = first as MutableState<Boolean>
                    TextButton(onClick = { openContentLink(link, context, state) }) {
                        ContentLinkLabel(contentLink)
                    }
                }
            }
            else -> {
                // The selected string goes to onSelect, and then the flag in first is set to
                // false.
                val onSelect = second as (String) -> Unit
                val value = third as String
                val state = first as MutableState<Boolean>
                TextButton(onClick = {
                    onSelect(value)
                    state.value = false
                }, content = ScreenEntries.actionLabel)
            }
        }
    }
}
