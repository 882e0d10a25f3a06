package app.chart.ui

import androidx.compose.runtime.MutableState

/**
 * Writes a switched flag into state; kind 23 is the main-chart menu's open flag (SxCardScreen).
 */
class ChartFlagCallback(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
