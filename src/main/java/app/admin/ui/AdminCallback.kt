/*
 * Turns one untyped argument into an admin view-model action chosen by kind; arguments are cast
 * without checks, so an argument of the wrong type throws.
 */
package app.admin.ui

/** Single-argument callbacks of the admin screen; [kind] selects the action. */
class AdminCallback(val viewModel: AdminViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                viewModel.state.value = viewModel.state.value.copy(userBannedOnly = arg as Boolean, userPage = 1)
                viewModel.refresh()
            }
            // Kinds 1 and 3 both parse a page number, and text that is not an integer is silently
            // ignored.
            1 -> (arg as String).toIntOrNull()?.let { viewModel.setPage(it) }
            2 -> {
                val name = arg as String
                AdminFilter.entries.find { it.name == name }?.let { viewModel.setFilter(it) }
            }
            3 -> (arg as String).toIntOrNull()?.let { viewModel.setPage(it) }
            else -> viewModel.launchBlock(LoadEmailThreadJob( viewModel, arg as String ))
        }
    }
}
