package app.badges

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/**
 * A badge with the count that [countState] holds, read when drawn ([kind] 3, the only one drawn).
 */
class CountLabel(private val countState: State<Int>, val kind: Int) : (BoxScope, Composer, Int) -> Unit {
    private val content: @Composable BoxScope.() -> Unit = { Badge { Text(countState.value.toString()) } }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) =
        (content as (BoxScope, Composer, Int) -> Unit)(scope, composer, changed)
}
