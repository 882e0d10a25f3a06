package app.compat.summary

import androidx.compose.runtime.Composable
import app.compat.ui.PublicProfileUiState
import app.ui.compose.ComposeHelpers.HintText
import app.ui.compose.ComposeHelpers.ScoreMeter

/**
 * Under a profile's AI summary: the score in the current mode and its meter.
 */
@Composable
fun CompatSummaryFooter(state: PublicProfileUiState) {
    val score = state.score ?: return
    HintText("Балл «${state.compatMode.label}»: $score из 100")
    ScoreMeter(score)
}
