/*
 * Sends a group request built from the state's groupIds as a list and the key of groupAnalysisMode
 * through the view model's api.
 */
package app.cards

import ru.renvivex.android.data.compat.GroupCompatRequest

class GroupRequestJob(
    private val viewModel: IcebreakersViewModel,
    private val state: CompatUiState,
) {
    suspend operator fun invoke() =
        viewModel.api.fetchGroup(
            GroupCompatRequest(
                chartIds = state.groupIds.toList(),
                compatMode = state.groupAnalysisMode.key,
            ),
        )
}
