/*
 * Requests a share token for the given from and to chart ids, tagging the request with the key of
 * the state's analysisMode rather than its group mode.
 */
package app.cards

import ru.renvivex.android.data.compat.ShareTokenRequest

class ShareTokenFetchJob(
    private val viewModel: IcebreakersViewModel,
    private val fromId: String,
    private val toId: String,
    private val state: CompatUiState,
) {
    suspend operator fun invoke() =
        viewModel.api.fetchShareToken(
            ShareTokenRequest(
                aChartId = fromId,
                bChartId = toId,
                compatMode = state.analysisMode.key,
            ),
        )
}
