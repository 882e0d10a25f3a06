/*
 * Draws one full-width row with the title at the start and the count, in titleMedium style, at the
 * end. The class is itself a function of (ColumnScope, Composer, Int), so it can be passed where
 * column content is expected. Calling it forwards all three arguments to the stored composable
 * lambda.
 */
package app.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class CountedTitleCard(
    val title: String,
    val count: Int,
) : (ColumnScope, Composer, Int) -> Unit {

    // Title on the left, count on the right
    private val content: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(title)
            Text(text = count.toString(), style = MaterialTheme.typography.titleMedium)
        }
    }

    /**
     * The caller's scope, Composer and changed flags pass through untouched, so recomposition of
     * the row is handled entirely by the caller's composition.
     */
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        // A composable lambda is compiled to a function of (receiver, Composer, changed)
        @Suppress("UNCHECKED_CAST")
        (content as (ColumnScope, Composer, Int) -> Unit).invoke(p1, p2, p3)
    }
}
