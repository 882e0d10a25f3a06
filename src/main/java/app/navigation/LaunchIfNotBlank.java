/*
 * Wraps a search view model as a no-argument callback that passes a SearchActionLambda for the
 * current query to i3.x_2.r, with the view model's U_2.j result, unless f3.n_2.q0 returns true for
 * that query.
 */
package app.navigation;

import androidx.lifecycle.U_2;
import app.search.SearchActionLambda;
import app.search.SearchViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchIfNotBlank implements Function0 {
    public final int variant;
    public final SearchViewModel viewModel;

    public LaunchIfNotBlank(SearchViewModel searchViewModel, int i) {
        this.variant = i;
        this.viewModel = searchViewModel;
    }

    // Both variants launch the action for a non-blank query; they differ only in the flag passed on.
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        SearchViewModel searchViewModel = this.viewModel;
        switch (i) {
            // Only variant 0 passes false; every other variant value, not just 1, falls to the
            // branch that passes true.
            case 0:
                // The query field is read once into a local, so the string tested and the string
                // handed to SearchActionLambda are the same even if the field changes meanwhile.
                String str = searchViewModel.query;
                if (!f3.n_2.q0(str)) {
                    i3.x_2.r(U_2.j(searchViewModel), null, new SearchActionLambda(searchViewModel, str, false, null), 3);
                }
                return unit;
            default:
                String str2 = searchViewModel.query;
                if (!f3.n_2.q0(str2)) {
                    i3.x_2.r(U_2.j(searchViewModel), null, new SearchActionLambda(searchViewModel, str2, true, null), 3);
                }
                return unit;
        }
    }
}
