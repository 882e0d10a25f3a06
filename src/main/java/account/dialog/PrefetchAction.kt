/*
 * Runs the view model's prefetcher once and returns whatever prefetch yields.
 */
package account.dialog

suspend fun prefetchAction(viewModel: ChatViewState) = viewModel.prefetcher.prefetch()
