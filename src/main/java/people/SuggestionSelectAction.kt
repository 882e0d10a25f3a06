package people

import androidx.compose.runtime.MutableState

/**
 * A tap on one suggestion of a text field's menu: hands [option] to [onSelect], then closes the
 * menu by setting [expanded] to false. Kind 0 (the people filter's city field) is the only one
 * built.
 */
class SuggestionSelectAction(
    private val onSelect: (String) -> Unit,
    private val option: String,
    private val expanded: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onSelect(option)
        expanded.value = false
    }
}
