package people

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * A dropdown entry's text as a composable lambda: [text] as it stands. [kind] tells which menu
 * built it (4: the calc form's timing menu) and does not change what is drawn.
 */
class MenuItemText(private val text: String, val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { Text(text) }

    // A composable lambda is a ComposableLambda at run time; Kotlin's function-type cast would
    // check an arity that it does not declare.
    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(composer, changed)
    }
}
