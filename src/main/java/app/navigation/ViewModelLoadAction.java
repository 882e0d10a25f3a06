package app.navigation;

import androidx.lifecycle.U_2;

import account.dialog.LoadThenNotifySuspend;
import account.dialog.SettingsViewModel;
import app.auth.AuthViewModel;
import app.coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launches {@link LoadThenNotifySuspend} in the view model's scope with a {@link LoadAction}
 * over {@code repository}; {@code kind} picks the load action's mode.
 */
public final class ViewModelLoadAction implements Function0 {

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
    public final Object invoke() {
        // Each call builds a fresh LoadAction and launches its own LoadThenNotifySuspend. Only the
        // LoadAction mode differs between the branches.
        switch (this.kind) {
            case 0 -> {
                LoadAction loadAction = new LoadAction(this.repository, 1);
                SettingsViewModel vm = this.viewModel;
                // The coroutine runs in the scope returned by U_2.j for this view model, not in a
                // caller-supplied scope.
                CoroutineLauncher.launch$default(U_2.j(vm), null, new LoadThenNotifySuspend(vm, loadAction, null), 3);
                return Unit.INSTANCE;
            }
            default -> {
                LoadAction loadAction = new LoadAction(this.repository, 2);
                SettingsViewModel vm = this.viewModel;
                CoroutineLauncher.launch$default(U_2.j(vm), null, new LoadThenNotifySuspend(vm, loadAction, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
