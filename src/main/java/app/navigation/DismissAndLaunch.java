package app.navigation;

import P.Z_2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

import app.coroutines.CoroutineLauncher;

/**
 * Clears {@code dismissFlag}, then launches in {@code scope} the coroutine chosen by {@code kind}.
 */
public final class DismissAndLaunch implements Function0 {

    public final Z_2 dismissFlag;
    public final Context context;
    public final n3.c_2 scope;

    /** Selects the coroutine to launch: 0, 1 or any other value. */
    public final int kind;

    /**
     * The parameter order (scope, flag, context, kind) differs from the field order. Callers must
     * pass arguments positionally in this order.
     */
    public DismissAndLaunch(n3.c_2 scope,
                            Z_2 dismissFlag,
                            Context context,
                            int kind) {
        this.kind = kind;
        this.scope = scope;
        this.dismissFlag = dismissFlag;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Every kind clears the flag before launching. Kind 0 launches StartupCoroutine, kind 1
        // launches ChatState, and any other value launches ClearCoroutine.
        switch (this.kind) {
            case 0 -> {
                // The flag is cleared synchronously, before the coroutine is launched.
                this.dismissFlag.setValue(false);
                CoroutineLauncher.launch$default(this.scope, null, new StartupCoroutine(this.context, null), 3);
                return Unit.INSTANCE;
            }
            case 1 -> {
                List list = ChartsStorage.charts;
                this.dismissFlag.setValue(false);
                CoroutineLauncher.launch$default(this.scope, null, new ChatState(this.context, null), 3);
                return Unit.INSTANCE;
            }
            default -> {
                List list = ChartsStorage.charts;
                this.dismissFlag.setValue(false);
                CoroutineLauncher.launch$default(this.scope, null, new ClearCoroutine(this.context, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
