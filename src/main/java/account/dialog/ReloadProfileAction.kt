/*
 * Collects the view model's event stream, passing each event to a SymbolSizes collector.
 */
package account.dialog

import collectors.SymbolSizes

suspend fun reloadProfile(viewModel: ChatViewState) {
    viewModel.eventSource.events.collect(SymbolSizes(6, viewModel))
}
