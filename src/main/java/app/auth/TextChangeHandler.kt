/*
 * A value-change callback that stores the new value in state before calling onChanged, so
 * onChanged already sees the update.
 */
package app.auth

import androidx.compose.runtime.MutableState

internal class TextChangeHandler<T>(
    private val onChanged: () -> Unit,
    private val state: MutableState<T>,
) : Function1<T, Unit> {
    override operator fun invoke(value: T) {
        state.value = value
        onChanged()
    }
}
