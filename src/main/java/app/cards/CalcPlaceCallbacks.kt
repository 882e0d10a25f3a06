package app.cards

import app.auth.AuthViewModel
import app.calc.ChartViewModel

/**
 * The calc form's callbacks that need both view models; [kind] 5 (the only one used) is the save
 * handler: the computed chart is saved under the given name, and once stored the session is
 * loaded again so what it carries about the user's charts is current.
 */
internal class CalcPlaceCallbacks(val kind: Int, private val viewModel: ChartViewModel, private val authViewModel: AuthViewModel) : (Any?) -> Unit {
    override fun invoke(name: Any?) {
        when (kind) {
            5 -> viewModel.save(name as String) { authViewModel.loadSession() }
        }
    }
}
