/*
 * Reports the pager's settled page to a callback once per launch, but only while the shared
 * enabled flag is true. create binds the same callback, pager and flag to a new continuation.
 * invoke runs create and then invokeSuspend, which finishes without suspending.
 */
package app.media2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ValueObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onValueEveryFrame;
    public final PagerState $state;
    public final MutableState $isEnabled;


    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A false flag skips the callback entirely; the coroutine still completes with Unit.
        if ((Boolean) this.$isEnabled.getValue()) {
            // The settled page is the page the pager rests on, not one passed through during a
            // scroll; example: swiping from page 2 toward 3 reports 2 until 3 settles.
            int current = this.$state.getSettledPage();
            this.$onValueEveryFrame.invoke(new Integer(current));
        }
        return Unit.INSTANCE;
    }

    public ValueObserverCoroutine(Function1 function1, PagerState pagerState, MutableState isEnabled, Continuation continuation) {
        super(2, continuation);
        this.$onValueEveryFrame = function1;
        this.$state = pagerState;
        this.$isEnabled = isEnabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ValueObserverCoroutine(this.$onValueEveryFrame, this.$state, this.$isEnabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ValueObserverCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    


}
