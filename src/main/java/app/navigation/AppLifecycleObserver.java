/*
 * Turns the lifecycle events of whatever owner it observes into foreground and background work. On
 * ON_START it reconnects the realtime client, launches a session refresh in the auth view model's
 * scope, records an app_foreground event and launches an update check in the update view model's
 * scope. On ON_STOP it disconnects the client and records app_background. Every other event is
 * ignored. The realtime session and the analytics tracker may each be null, and each is skipped
 * when it is.
 */
package app.navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import io.github.centrifugal.centrifuge.Client;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.analytics.AnalyticsTracker;
import app.auth.AuthViewModel;
import app.auth.SessionRefreshContinuation;
import app.update.UpdateCheckContinuation;
import app.update.UpdateViewModel;

public final class AppLifecycleObserver implements LifecycleEventObserver {
    public final AnalyticsTracker analytics;
    /**
     * Holds the update view model despite its name; its view model scope runs the update check.
     */
    public final UpdateViewModel router;
    public final AuthViewModel viewModel;

    public AppLifecycleObserver(AuthViewModel viewModel, AnalyticsTracker analyticsTracker, UpdateViewModel updateViewModel) {
        this.viewModel = viewModel;
        this.analytics = analyticsTracker;
        this.router = updateViewModel;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Relies on the standard Lifecycle.Event declaration order, where ordinal 1 is ON_START
        // and 4 is ON_STOP; any change to the cases must keep that mapping.
        int i = event.ordinal();
        java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        switch (i) {
            case 1:
                Client session = this.viewModel.getRealtime().getSession();
                if (session != null) {
                    session.connect();
                }
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionRefreshContinuation(this.viewModel));
                AnalyticsTracker analyticsTracker = this.analytics;
                // The tracker is optional; with null, the event goes unrecorded but the reconnect,
                // session refresh and update check still happen.
                if (analyticsTracker != null) {
                    analyticsTracker.track("app_foreground", emptyMap);
                }
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.router), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCheckContinuation(this.router, null));
                return;
            case 4:
                Client backgroundSession = this.viewModel.getRealtime().getSession();
                if (backgroundSession != null) {
                    backgroundSession.disconnect();
                }
                AnalyticsTracker analyticsTracker2 = this.analytics;
                if (analyticsTracker2 != null) {
                    analyticsTracker2.track("app_background", emptyMap);
                }
                return;
            default:
                return;
        }
    }
}
