/*
 * Handles form-field callbacks by writing into two shared states, with kind choosing the
 * behaviour. Kind 0 stores a string and clears the second state. Kind 1 sets the first state to
 * true and stores the negated flag. Any other kind passes the string to AppScreens.setFieldValues.
 */
package app.media2

import androidx.compose.runtime.MutableState
import app.admin.ui.AppScreens

class FormFieldCallbacks(
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> kotlin.Unit {
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                firstState.value = value as String
                secondState.value = false
            }
            1 -> {
                val validation = value as Boolean
                firstState.value = true
                secondState.value = !validation
            }
            else -> AppScreens.setFieldValues(
                firstState,
                secondState,
                "Дворец супруга",
                value as String,
            )
        }
    }
}
