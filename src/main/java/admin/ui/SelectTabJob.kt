/*
 * Maps the selected tab to its section name and writes it through sectionTabs on the IO
 * dispatcher.
 */
package admin.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SelectTabJob(viewModel: PeopleSearchViewModel, tab: PeopleTab) {
    val sectionTabs = viewModel.sectionTabs
    // Exhaustive without else: adding a PeopleTab value requires a name here.
    val tabName = when (tab) {
        PeopleTab.SEARCH -> "search"
        PeopleTab.FAVORITES -> "favorites"
        PeopleTab.INTERESTS -> "interests"
    }
    // Only the known section names are written to storage
    if (setOf("search", "favorites", "interests").contains(tabName)) {
        withContext(Dispatchers.IO) {
            sectionTabs.writeTab(tabName)
        }
    }
}
