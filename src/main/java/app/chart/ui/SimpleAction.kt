package app.chart.ui

/**
 * A click that captures nothing. [kind] 23 is the back action of the birth form shown inside
 * another screen (ScreenContent kind 11): that form has no screen of its own to leave, so it does
 * nothing.
 */
class SimpleAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            23 -> Unit
        }
    }
}
