/*
 * Wraps a single back-stack pop as a two-argument suspend lambda so it can be launched as a
 * coroutine body. create copies the navigator into a fresh job for each run, and invoke builds
 * that job and runs its body at once.
 */
package app.navigation;

import androidx.navigation.NavController;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that pops the navigator's back stack.
 */
public final class PopBackStackJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NavController navigator;

    public PopBackStackJob(NavController navigator, Continuation $completion) {
        super(2, $completion);
        this.navigator = navigator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any navigation happens.
        ResultKt.throwOnFailure($result);
        // The boolean returned by popBackStack is ignored. The body never suspends and always
        // completes with Unit.
        this.navigator.popBackStack();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> $completion) {
        return new PopBackStackJob(this.navigator, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is cast but not used further, because create only copies the
        // navigator into the new job.
        PopBackStackJob job = (PopBackStackJob) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
}
