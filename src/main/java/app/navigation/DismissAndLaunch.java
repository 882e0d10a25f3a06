/*
 * Acts as a no-argument callback that sets a shared boolean state to false and then starts one of
 * three coroutines in the caller's scope, each built from the stored Context. The kind chosen at
 * construction fixes which coroutine every call launches. The callback returns as soon as the
 * launch is scheduled and never waits for the coroutine.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Clears {@code dismissFlag}, then launches in {@code scope} the coroutine chosen by {@code kind}.
 */
public final class DismissAndLaunch implements Function0<Unit> {

    public final MutableState dismissFlag;
    public final Context context;
    public final CoroutineScope scope;

    /** Selects the coroutine to launch: 0, 1 or any other value. */
    public final int kind;

    public DismissAndLaunch(CoroutineScope scope,
                            MutableState dismissFlag,
                            Context context,
                            int kind) {
        this.kind = kind;
        this.scope = scope;
        this.dismissFlag = dismissFlag;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        // Arrow cases don't fall through. Each branch clears the flag before launching, so the
        // state is already false when the coroutine starts.
        switch (this.kind) {
            case 0 -> {
                this.dismissFlag.setValue(false);
                // An empty extra context means the coroutine takes everything from scope, and
                // DEFAULT start schedules it right away. Each call launches a new coroutine.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupCoroutine(this.context));
                return Unit.INSTANCE;
            }
            case 1 -> {
                this.dismissFlag.setValue(false);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatState(this.context));
                return Unit.INSTANCE;
            }
            default -> {
                this.dismissFlag.setValue(false);
                // Any kind other than 0 or 1, negatives included, lands here.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearCoroutine(this.context));
                return Unit.INSTANCE;
            }
        }
    }
}
