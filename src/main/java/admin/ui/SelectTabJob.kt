package admin.ui

import sections.storageContext
import theme.ChartsTheme

internal suspend fun SelectTabJob(viewModel: PeopleSearchViewModel, tab: PeopleTab) {
    val sectionTabs = viewModel.sectionTabs
    // The when is exhaustive, so adding a PeopleTab value will not compile until it gets a name
    // here.
    val tabName = when (tab) {
        PeopleTab.SEARCH -> "search"
        PeopleTab.FAVORITES -> "favorites"
        PeopleTab.INTERESTS -> "interests"
    }
    // Only the known section names are written to storage
    if (K2.G_2.W("search", "favorites", "interests").contains(tabName)) {
        ChartsTheme.withContext(storageContext(sectionTabs.store)) {
            sectionTabs.writeTab(tabName)
        }
    }
}
