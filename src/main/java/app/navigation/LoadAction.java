/*
 * Packs three auth actions into one no-argument callback, chosen by the variant fixed at
 * construction.
 */
package app.navigation;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.auth.AuthViewModel;
import app.auth.LoadSessionContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadAction implements Function0 {
    public final int variant;
    public final AuthViewModel viewModel;

    public LoadAction(AuthViewModel authViewModel, int i) {
        this.variant = i;
        this.viewModel = authViewModel;
    }

    // Variant 0 launches the session load; the others request a login.
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        AuthViewModel authViewModel = this.viewModel;
        switch (i) {
            case 0:
                // The load runs as a coroutine in the auth view model's scope, so it is cancelled
                // when that view model is cleared; invoke returns at once without waiting for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(authViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSessionContinuation(authViewModel));
                return unit;
            // Variant 1 and every variant other than 0 behave the same, calling onLoginRequested
            // synchronously.
            case 1:
                authViewModel.onLoginRequested();
                return unit;
            default:
                authViewModel.onLoginRequested();
                return unit;
        }
    }
}
