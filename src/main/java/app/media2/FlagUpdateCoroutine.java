/*
 * Runs one update of two Boolean states from flags captured when it was built. If $containsKey is
 * true and $isBusy is false, it sets $show to true and $enabled to false; otherwise it leaves both
 * as they are. It never suspends. create copies the same flags and states into a new instance, so
 * the decision uses the values from construction, not current ones.
 */
package app.media2;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlagUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $containsKey;
    public final boolean $isBusy;
    public final MutableState $enabled;
    public final MutableState $show;


    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: containsKey true with isBusy true leaves both states unchanged.
        if (this.$containsKey && !this.$isBusy) {
            Boolean bool = Boolean.TRUE;
            this.$show.setValue(bool);
            Boolean bool2 = Boolean.FALSE;
            this.$enabled.setValue(bool2);
        }
        return Unit.INSTANCE;
    }

    public FlagUpdateCoroutine(boolean containsKey, boolean isBusy, MutableState show, MutableState enabled, Continuation continuation) {
        super(2, continuation);
        this.$containsKey = containsKey;
        this.$isBusy = isBusy;
        this.$show = show;
        this.$enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlagUpdateCoroutine(this.$containsKey, this.$isBusy, this.$show, this.$enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlagUpdateCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

}
