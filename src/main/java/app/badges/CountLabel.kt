package app.badges

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda

/**
 * A badge with the count that [countState] holds, read when drawn ([kind] 3, the only one drawn).
 */
class CountLabel(private val countState: State<Int>, val kind: Int) : (BoxScope, Composer, Int) -> Unit {
    private val content: @Composable BoxScope.() -> Unit = { Badge { Text(countState.value.toString()) } }

    // A composable lambda is a ComposableLambda at run time; Kotlin's function-type cast would
    // check an arity that it does not declare.
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
