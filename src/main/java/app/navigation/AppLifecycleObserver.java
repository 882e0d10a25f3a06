package app.navigation;

import androidx.lifecycle.U_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;
import androidx.lifecycle.w_2;
import app.analytics.AnalyticsTracker;
import app.auth.AuthViewModel;
import app.auth.SessionRefreshContinuation;
import app.update.UpdateCheckContinuation;
import app.update.UpdateViewModel;

public final class AppLifecycleObserver implements u_2 {
    public final AnalyticsTracker analytics;
    public final UpdateViewModel router;
    public final AuthViewModel viewModel;

    public AppLifecycleObserver(AuthViewModel viewModel, AnalyticsTracker analyticsTracker, UpdateViewModel updateViewModel) {
        this.viewModel = viewModel;
        this.analytics = analyticsTracker;
        this.router = updateViewModel;
    }

    @Override
    public final void onStateChanged(w_2 source, n_2 event) {
        // Matches raw ordinals 1 and 4 rather than going through LifecycleSwitchMap, so reordering
        // the constants of n_2 changes which events are handled. All others are ignored.
        int i = event.ordinal();
        K2.v_2 emptyMap = K2.v_2.a;
        switch (i) {
            case 1:
                E2.g_2 session = this.viewModel.realtime.session;
                // With no realtime session, the refresh, tracking and update check still run.
                if (session != null) {
                    session.o.submit(new E2.a_2(session, 0));
                }
                i3.x_2.r(U_2.j(this.viewModel), null, new SessionRefreshContinuation(this.viewModel, null), 3);
                AnalyticsTracker analyticsTracker = this.analytics;
                // The tracker is optional; a null one just skips the event.
                if (analyticsTracker != null) {
                    analyticsTracker.track("app_foreground", emptyMap);
                }
                i3.x_2.r(U_2.j(this.router), null, new UpdateCheckContinuation(this.router, null), 3);
                return;
            case 4:
                E2.g_2 backgroundSession = this.viewModel.realtime.session;
                if (backgroundSession != null) {
                    backgroundSession.o.submit(new E2.a_2(backgroundSession, 4));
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
