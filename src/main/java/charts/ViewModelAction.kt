package charts

import admin.ui.PeopleSearchViewModel
import androidx.lifecycle.ViewModel
import app.cards.IcebreakersViewModel

/**
 * A screen's button bound to its view model, chosen by [kind]: 3 creates the compat result's share
 * link, 4 runs the people search from its first page.
 */
class ViewModelAction(private val kind: Int, private val viewModel: ViewModel) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> (viewModel as IcebreakersViewModel).createShareLink()
            else -> (viewModel as PeopleSearchViewModel).loadPage(1)
        }
    }
}
