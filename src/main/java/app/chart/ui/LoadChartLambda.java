/*
 * Coroutine body that encodes the chart list from a successful response and writes the text into a
 * scope. create copies the view model and response into a fresh instance that also holds the
 * scope. invoke runs that instance's body at once. invokeSuspend does the work without ever
 * suspending.
 */
package app.chart.ui;

import java.util.List;

import kotlin.Unit;
import N2.Continuation;
import O2.CoroutineSingletons;
import P2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import result.ApiResult.Success;
import app.ui.compose.ComposeHelpers;
import ru.renvivex.android.data.home.ChartListItem;
import ru.renvivex.android.data.home.ChartsResponse;

public final class LoadChartLambda extends SuspendLambda implements Function2 {
    public final ChartsViewModel repository;
    public final Success responseHolder;
    public Object scope;

    public LoadChartLambda(ChartsViewModel chartsViewModel, Success success, Continuation continuation) {
        super(2, continuation);
        this.repository = chartsViewModel;
        this.responseHolder = success;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadChartLambda nativeCtx = new LoadChartLambda(this.repository, this.responseHolder, continuation);
        nativeCtx.scope = obj;
        return nativeCtx;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadChartLambda interruptException = (LoadChartLambda) create((o1.b_2) obj, (Continuation) obj2);
        Unit ok = Unit.INSTANCE;
        // The body's return value is discarded; invoke always returns Unit.
        interruptException.invokeSuspend(ok);
        return ok;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // obj is the resume value, and it is checked before any field is read.
        ComposeHelpers.throwOnFailure(obj);
        o1.b_2 producerScope = (o1.b_2) this.scope;
        ChartsViewModel chartsViewModel = this.repository;
        // responseHolder.data must be a ChartsResponse, otherwise the cast throws
        // ClassCastException.
        List<ChartListItem> charts = ((ChartsResponse) this.responseHolder.data).charts;
        x3.c_2 jSONObject = chartsViewModel.sortFilter;
        // Throws NullPointerException here if the view model's sortFilter is null, before any
        // encoding starts.
        jSONObject.getClass();
        // stores the chart list as a JSON string under the charts key
        String json = jSONObject.c(new w3.c_2(ChartListItem.Companion.serializer(), 0), charts);
        producerScope.e(chartsViewModel.chartsJsonKey, json);
        return Unit.INSTANCE;
    }
}
