package admin.ui

import theme.ChartsTheme

internal suspend fun CollectProfilesJob(viewModel: PeopleSearchViewModel, source: CompatMode) {
    ChartsTheme.withContext(workContext(viewModel.context)) {
        viewModel.compatLookupBlock(source)
    }
    // Read after the lookup finishes, so it sees any state the lookup updated; duplicates are not
    // removed here.
    val slugs = (viewModel.uiStateFlow.value.items + viewModel.uiStateFlow.value.favorites + viewModel.uiStateFlow.value.interests).mapNotNull { it.slug }
    viewModel.appendResults(K2.l_2.g0(slugs), resetPages = false)
}
