/*
 * Acts as a no-argument callback that starts a load in the settings view model's own coroutine
 * scope. Each call builds a new LoadAction over repository, in the mode picked by kind. It then
 * launches LoadThenNotifySuspend with the view model and that action, returning at once without
 * waiting for the result.
 */
package app.navigation;

import androidx.lifecycle.ViewModelKt;

import account.dialog.LoadThenNotifySuspend;
import settings.SettingsViewModel;
import app.auth.AuthViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launches {@link LoadThenNotifySuspend} in the view model's scope with a {@link LoadAction}
 * over {@code repository}; {@code kind} picks the load action's mode.
 */
public final class ViewModelLoadAction implements Function0<Unit> {

    public final SettingsViewModel viewModel;
    public final AuthViewModel repository;

    /** 0 uses load action mode 1, any other value mode 2. */
    public final int kind;

    public ViewModelLoadAction(SettingsViewModel viewModel,
                               AuthViewModel repository,
                               int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.repository = repository;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0 -> {
                // kind 0 maps to LoadAction mode 1. Any other kind, such as 5 or -1, takes the
                // default branch and mode 2.
                LoadAction loadAction = new LoadAction(this.repository, 1);
                SettingsViewModel vm = this.viewModel;
                // viewModelScope is cancelled when the view model is cleared, which also cancels a
                // load still running. Repeated calls each start another coroutine, and nothing
                // here cancels earlier ones.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadThenNotifySuspend(vm, loadAction));
                return Unit.INSTANCE;
            }
            default -> {
                LoadAction loadAction = new LoadAction(this.repository, 2);
                SettingsViewModel vm = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadThenNotifySuspend(vm, loadAction));
                return Unit.INSTANCE;
            }
        }
    }
}
