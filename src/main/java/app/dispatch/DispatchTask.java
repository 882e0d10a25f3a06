/*
 * Runnable that carries a kind plus up to three objects and, when run, performs the action for
 * that kind: analytics library calls, delivering an HTTP response or failure to its callback,
 * handing an event to a transport backend, or starting an emoji font loader on a given executor.
 * Each kind reads its objects in fixed roles, so a task must be built with matching types.
 * Failures in the transport and font-loading branches are caught and reported there instead of
 * escaping run.
 */
package app.dispatch;

import app.attach.ScheduleListener;

import backends.TransportBackend;

import common.Envelope;

import emoji.Composer;
import emoji.ExecutorLoadCallback;
import emoji.LoaderHolder;

import events.DecorCleanupTask;
import events.EventPayload;
import events.EventRoute;

import guard.GuardedRunner;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;

import android.content.Context;

import transport.BackendDecorator;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.idsync.impl.G_2;
import io.appmetrica.analytics.idsync.impl.J;
import io.appmetrica.analytics.idsync.impl.q_2;
import io.appmetrica.analytics.impl.O0_2;
import io.appmetrica.analytics.impl.e0_2;
import io.appmetrica.analytics.impl.y1_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import profile.ProfileHelpers;

import scheduling.SendTask;
import scheduling.TransportScheduler;

import store.EventStore;

import util.CoroutineUtils;

public final class DispatchTask implements Runnable {
    public final int kind;

    public final Object target;
    public final Object arg;
    public final Object extra;
    /**
     * Generic constructor; kind comes last in the argument list.
     */
    public DispatchTask(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Fixes kind 6 and stores the route and payload; the listener argument is not kept.
     */
    public DispatchTask(TransportScheduler scheduler, EventRoute route, ScheduleListener listener, EventPayload payload) {
        this.kind = 6;
        this.target = scheduler;
        this.arg = route;
        this.extra = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:

                q_2.a((J) this.target, (q_2) this.arg, (G_2) this.extra);
                return;
            case 1: {
                HttpCall call = (HttpCall) ((Envelope) this.target).owner;
                // Cancellation is checked at run time, so a call canceled after the response
                // arrived still gets fail with an IOException saying Canceled instead of deliver.
                boolean canceled = call.cancelState.isCanceled();
                ResponseCallback callback = (ResponseCallback) this.arg;
                if (canceled) {
                    callback.fail(call, new IOException("Canceled"));
                } else {
                    callback.deliver(call, (HttpResponse) this.extra);
                }
                break;
            }
            // Delivers the throwable in extra directly as the call's failure, with no cancellation
            // check.
            case 2:
                ((ResponseCallback) this.arg).fail(
                        (HttpCall) ((Envelope) this.target).owner,
                        (Throwable) this.extra);
                break;
            case 3: {
                PluginErrorDetails pluginErrorDetails = (PluginErrorDetails) this.arg;
                String key = (String) this.extra;
                O0_2.a((O0_2) this.target, pluginErrorDetails, key);
                return;
            }
            case 4: {
                Context context = (Context) this.arg;
                AppMetricaLibraryAdapterConfig adapterConfig = (AppMetricaLibraryAdapterConfig) this.extra;
                e0_2.a((e0_2) this.target, context, adapterConfig);
                return;
            }
            case 5: {
                Context context = (Context) this.arg;
                AppMetricaConfig appMetricaConfig = (AppMetricaConfig) this.extra;
                ((y1_2) this.target).b(context, appMetricaConfig);
                return;
            }
            case 6: {
                EventRoute route = (EventRoute) this.arg;
                String backendName = route.backendName;
                EventPayload payload = (EventPayload) this.extra;
                TransportScheduler scheduler = (TransportScheduler) this.target;
                scheduler.getClass();
                Logger logger = TransportScheduler.LOGGER;
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    // An unregistered backend name is only logged; the event is dropped and no
                    // send task is queued.
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", backendName);
                        logger.warning(format);
                        new IllegalArgumentException(format);
                    } else {
                        // The backend decorates the payload before it is wrapped in a send task
                        // and run through the scheduler's guard.
                        EventPayload decorated = ((BackendDecorator) backend).decorate(payload);
                        GuardedRunner guard = scheduler.guard;
                        SendTask sendTask = new SendTask(scheduler, route, decorated, 0);
                        ((EventStore) guard).runGuarded(sendTask);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                break;
            }
            default: {
                DecorCleanupTask decorCleanupTask = (DecorCleanupTask) this.target;
                ProfileHelpers profileHelpers = (ProfileHelpers) this.arg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                decorCleanupTask.getClass();

                try {
                    LoaderHolder holder = CoroutineUtils.resolveProvider(decorCleanupTask.context);
                    // The thrown exception is caught below, so a missing provider ends in
                    // reportError and executor shutdown.
                    if (holder == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // The loader must be a Composer; otherwise the cast throws and is handled by
                    // the catch below.
                    Composer composer = (Composer) holder.loader;
                    // The executor is set under the composer's lock before load, so code reading
                    // it under the same lock sees the new value.
                    synchronized (composer.lock) {
                        composer.executor = threadPoolExecutor;
                    }
                    holder.loader.load(new ExecutorLoadCallback(profileHelpers, threadPoolExecutor));
                } catch (Throwable th) {
                    profileHelpers.reportError(th);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
        }
    }
}
