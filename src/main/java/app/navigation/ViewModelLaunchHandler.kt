/*
 * Launches an ExportDataSuspend block in the AccountViewModel's viewModelScope, so the work is
 * cancelled when the ViewModel is cleared. The block receives a ScreenDone wrapper around the
 * caller's done callback.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import account.dialog.ExportDataSuspend
import kotlinx.coroutines.launch

/**
 * Запускает задачу в viewModelScope, передавая ей обёртку над callback'ом done.
 */
class ViewModelLaunchHandler(
    private val viewModel: AccountViewModel,
    private val kind: Int,
) : (() -> Unit) -> Unit
{
    override fun invoke(done: () -> Unit)
    {
        // The two branches differ only in the integer passed to ScreenDone: kind 0 passes 0 and
        // every other kind passes 1.
        when (kind)
        {
            0 ->
            {
                val handler = ScreenDone(0, done)
                viewModel.viewModelScope.launch(block = ExportDataSuspend(handler, viewModel, null))
            }

            else ->
            {
                val handler = ScreenDone(1, done)
                viewModel.viewModelScope.launch(block = ExportDataSuspend(handler, viewModel, null))
            }
        }
    }
}
