/*
 * Passes each stored draft emission to SocketEventHandler(9, viewModel).
 */
package app.calc

import app.attach.SocketEventHandler

private suspend fun readStoredForm(viewModel: ChartViewModel) {
    viewModel.context.calcDraftStore.data.collect(SocketEventHandler(9, viewModel))
}
