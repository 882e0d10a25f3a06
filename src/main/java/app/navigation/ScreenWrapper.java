/*
 * Captures the arguments of one composable call so it can be invoked again later with the same
 * values. Variants 0 and 1, built by the first constructor, call AppNavigation.SessionContent;
 * variant 2, set by the second constructor, calls PaywallContent. The generic Object fields hold
 * different types depending on the constructor used, so invoke casts them back according to
 * switching.
 */
package app.navigation;

import app.analytics.AnalyticsTracker;
import app.auth.AuthViewModel;
import billing.ui.BillingUiState;
import billing.ui.PaywallScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.renvivex.android.data.auth.UserSession;

public final class ScreenWrapper implements Function2 {
    public final int $$changed;
    public final Function0 $onAction;
    /**
     * Holds the AnalyticsTracker in variants 0 and 1 and the last Function0 in variant 2, and
     * invoke casts it accordingly.
     */
    public final Object $onBack;
    public final Object $onCheckout;
    public final Object $onSignIn;
    public final Object $session;
    public final Object $viewModel;
    public final int switching;

    public ScreenWrapper(UserSession userSession, AuthViewModel authViewModel, String str, String str2, AnalyticsTracker analyticsTracker, Function0 function0, int i, int i2) {
        this.switching = i2;
        this.$session = userSession;
        this.$viewModel = authViewModel;
        this.$onSignIn = str;
        this.$onCheckout = str2;
        this.$onBack = analyticsTracker;
        this.$onAction = function0;
        this.$$changed = i;
    }

    /**
     * Always sets switching to 2, so the paywall path is taken whatever the other arguments are.
     */
    public ScreenWrapper(BillingUiState billingUiState, Function0 function0, Function1 function1, Function1 function12, Function0 function02, Function0 function03, int i) {
        this.switching = 2;
        this.$session = billingUiState;
        this.$onAction = function0;
        this.$viewModel = function1;
        this.$onSignIn = function12;
        this.$onCheckout = function02;
        this.$onBack = function03;
        this.$$changed = i;
    }

    // Re-invokes the wrapped composable with the captured arguments.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.switching) {
            case 0:
                P.p_2 composer = (P.p_2) obj;
                ((Integer) obj2).getClass();
                // $$changed is passed with its low bit set through P.d_2.Z; for example, 8 becomes
                // 9 before that call.
                AppNavigation.SessionContent((UserSession) this.$session, (AuthViewModel) this.$viewModel, (String) this.$onSignIn, (String) this.$onCheckout, (AnalyticsTracker) this.$onBack, this.$onAction, composer, P.d_2.Z(this.$$changed | 1));
                return unit;
            case 1:
                P.p_2 composer2 = (P.p_2) obj;
                ((Integer) obj2).getClass();
                AppNavigation.SessionContent((UserSession) this.$session, (AuthViewModel) this.$viewModel, (String) this.$onSignIn, (String) this.$onCheckout, (AnalyticsTracker) this.$onBack, this.$onAction, composer2, P.d_2.Z(this.$$changed | 1));
                return unit;
            default:
                P.p_2 composer3 = (P.p_2) obj;
                ((Integer) obj2).getClass();
                PaywallScreenKt.PaywallContent((BillingUiState) this.$session, this.$onAction, (Function1) this.$viewModel, (Function1) this.$onSignIn, (Function0) this.$onCheckout, (Function0) this.$onBack, composer3, P.d_2.Z(this.$$changed | 1));
                return unit;
        }
    }
}
