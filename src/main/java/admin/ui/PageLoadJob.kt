/*
 * Forwards the requested page number to the view model's loadPage.
 */
package admin.ui

internal suspend fun PageLoadJob(viewModel: PeopleSearchViewModel, page: Int) {
    viewModel.loadPage(page)
}
