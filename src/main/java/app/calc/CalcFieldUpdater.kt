/*
 * Builds an updated form copy for each text edit and reports it.
 */
package app.calc

private class CalcFieldUpdater(
    private val onChange: (CalcFormState) -> Unit,
    private val form: CalcFormState,
    private val field: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Index 0 sets date, 1 time, 2 transitDate; any other value, negative included, sets
        // transitTime.
        when (field) {
            0 -> onChange(form.copy(date = value))
            1 -> onChange(form.copy(time = value))
            2 -> onChange(form.copy(transitDate = value))
            else -> onChange(form.copy(transitTime = value))
        }
    }
}
