/*
 * Runs compatLookupBlock on the IO dispatcher, then sends slugs from uiState to appendResults.
 */
package admin.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CollectProfilesJob(viewModel: PeopleSearchViewModel, source: CompatMode) {
    withContext(Dispatchers.IO) {
        viewModel.compatLookupBlock(source)
    }
    // Reads uiState only after the lookup; null slugs are dropped.
    val slugs = (viewModel.uiState.value.items + viewModel.uiState.value.favorites + viewModel.uiState.value.interests).mapNotNull { it.slug }
    viewModel.appendResults(slugs, firstPage = false)
}
