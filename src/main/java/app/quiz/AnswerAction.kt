package app.quiz

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Picks an answer of the mini-test: puts [option] into [answers] under [question], unless the
 * test has been checked ([checked] holds true), after which the answers stay as they were.
 * [source] tells the option row's click (0) from its radio button's (1); both pick the same way.
 */
class AnswerAction(
    private val answers: SnapshotStateMap<Int, Int>,
    private val question: Int,
    private val option: Int,
    private val checked: MutableState<*>,
    @Suppress("unused") private val source: Int,
) : () -> Unit {
    override fun invoke() {
        if (checked.value != true) {
            answers[question] = option
        }
    }
}
