package app.chart.ui

import androidx.compose.runtime.MutableState
import app.calc.CalcFormState

/**
 * A click on a timing entry of the calc form's menu: hands [onFormChange] a copy of [form] whose
 * rat-hour mode is [key], then closes the menu ([expanded]).
 */
class TimingSelectAction(
    private val onFormChange: (CalcFormState) -> Unit,
    private val form: CalcFormState,
    private val key: String,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onFormChange(form.copy(ratHourMode = key))
        expanded.value = false
    }
}
