/*
 * Click callback that forwards to ProfileHelpers.handlePickerResult with its captured int, both
 * launchers and the state, adding a source tag chosen by $id.
 */
package app.media2;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import app.media.ProfileHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickerActionRunnable implements Function0 {
    public final int $id;
    public final int $isConfirmed;
    public final ManagedActivityResultLauncher $primaryLauncher;
    public final ManagedActivityResultLauncher $secondaryLauncher;
    public final MutableState $state;


    @Override
    public final Object invoke() {
        // Id 0 passes "gallery"; id 1 and any other id, such as 2 or -1, pass "avatar".
        switch (this.$id) {
            case 0:
                ProfileHelpers.handlePickerResult(this.$isConfirmed, this.$primaryLauncher, this.$secondaryLauncher, this.$state, "gallery");
                return Unit.INSTANCE;
            case 1:
                ProfileHelpers.handlePickerResult(this.$isConfirmed, this.$primaryLauncher, this.$secondaryLauncher, this.$state, "avatar");
                return Unit.INSTANCE;
            default:
                ProfileHelpers.handlePickerResult(this.$isConfirmed, this.$primaryLauncher, this.$secondaryLauncher, this.$state, "avatar");
                return Unit.INSTANCE;
        }
    }

    /**
     * The first int becomes $isConfirmed and the last becomes $id, so callers must keep this
     * argument order.
     */
    public PickerActionRunnable(int i, ManagedActivityResultLauncher primaryLauncher, ManagedActivityResultLauncher secondaryLauncher, MutableState state, int id) {
        this.$id = id;
        this.$isConfirmed = i;
        this.$primaryLauncher = primaryLauncher;
        this.$secondaryLauncher = secondaryLauncher;
        this.$state = state;
    }
}
