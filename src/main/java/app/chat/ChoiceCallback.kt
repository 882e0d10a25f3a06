package app.chat

import androidx.compose.runtime.MutableState

/**
 * Picks one option of a chip row: puts key into state. kind tells the rows apart (1 the analysis
 * language, 2 the depth of the materials); both store the same way.
 */
class ChoiceCallback(
    private val key: String,
    private val state: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = key
    }
}
