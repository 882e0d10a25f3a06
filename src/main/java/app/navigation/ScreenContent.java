/*
 * Holds two composable bodies, chosen by the variant fixed at construction and exposed as two
 * shared singletons. Variant 0 obtains a BillingViewModel from the current view-model store owner,
 * reads its uiState, remembers five method-reference callbacks bound to that view model and
 * renders PaywallContent with them. Variant 1 only renders a fixed body text. Both first test the
 * changed flags and, when the skip condition holds, call composer.P() instead of emitting content.
 */
package app.navigation;

import P.p_2;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.g0_2;
import app.admin.ui.AdminContent;
import app.admin.ui.AppScreens;
import app.ui.compose.ComposeHelpers;
import billing.ui.BillingUiState;
import billing.ui.BillingViewModel;
import billing.ui.PaywallScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public static final ScreenContent billingContent = new ScreenContent(0);
    public static final ScreenContent adminLoadingContent = new ScreenContent(1);
    /**
     * 0 selects the billing body; any other value renders the text body.
     */
    public final int variant;

    public ScreenContent(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        p_2 composer = (p_2) obj;
        if (i == 0) {
            // obj2 carries the changed bits; only when the low two bits equal 2 and composer.B()
            // is true does composer.P() replace the body. Example: flags 6 give 6 & 3 = 2, so B
            // decides, while flags 7 give 3 and the body always runs.
            if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                composer.P();
            } else {
                composer.W(1890788296);
                g0_2 current = y1.b_2.a(composer);
                // A missing owner is fatal: the IllegalStateException propagates out of this call.
                if (current == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                b0_2 createFactory = Q.E_2.p(current, composer);
                composer.W(1729797275);
                // Owners that are androidx.lifecycle.j_2 supply their own creation extras; any
                // other owner falls back to x1.a_2.b.
                x1.c_2 defaultViewModelCreationExtras = current instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) current).getDefaultViewModelCreationExtras() : x1.a_2.b;
                Z_2 obtainViewModelOfClass = AppScreens.obtainViewModelOfClass(BillingViewModel.class, current, createFactory, defaultViewModelCreationExtras, composer);
                // These two p(false) calls match the two earlier W calls; each V or W in this body
                // has one matching p(false), and any added step must keep them paired.
                composer.p(false);
                composer.p(false);
                BillingViewModel billingViewModel = (BillingViewModel) obtainViewModelOfClass;
                BillingUiState billingUiState = (BillingUiState) AdminContent.rememberLifecycleState(billingViewModel.uiState, composer).getValue();
                // Each callback is remembered and recreated only when the view model changes.
                composer.V(1031469691);
                boolean changed = composer.h(billingViewModel);
                Object rememberedValue = composer.K();
                // A new callback is built when composer.h reports the view model as changed or the
                // slot still holds P.l_2.a; otherwise the stored instance from the previous pass
                // is reused.
                if (changed || rememberedValue == P.l_2.a) {
                    // The leading 0 or 1 matches the bound method's parameter count, as the
                    // load()V and selectProduct(String) descriptors show, and decides whether the
                    // result is cast to Function0 or Function1.
                    rememberedValue = new A0.r_2(0, billingViewModel, BillingViewModel.class, "load", "load()V", 0, 3);
                    composer.f0(rememberedValue);
                }
                composer.p(false);
                Function0 onLoad = (Function0) ((d3.e_2) rememberedValue);
                composer.V(1031471940);
                boolean changed2 = composer.h(billingViewModel);
                Object rememberedValue2 = composer.K();
                if (changed2 || rememberedValue2 == P.l_2.a) {
                    rememberedValue2 = new A0.u_2(1, billingViewModel, BillingViewModel.class, "selectProduct", "selectProduct(Ljava/lang/String;)V", 0, 3);
                    composer.f0(rememberedValue2);
                }
                composer.p(false);
                Function1 onSelectProduct = (Function1) ((d3.e_2) rememberedValue2);
                composer.V(1031474303);
                boolean changed3 = composer.h(billingViewModel);
                Object rememberedValue3 = composer.K();
                if (changed3 || rememberedValue3 == P.l_2.a) {
                    rememberedValue3 = new A0.u_2(1, billingViewModel, BillingViewModel.class, "checkout", "checkout(Ljava/lang/String;)V", 0, 4);
                    composer.f0(rememberedValue3);
                }
                composer.p(false);
                Function1 onCheckout = (Function1) ((d3.e_2) rememberedValue3);
                composer.V(1031476713);
                boolean changed4 = composer.h(billingViewModel);
                Object rememberedValue4 = composer.K();
                if (changed4 || rememberedValue4 == P.l_2.a) {
                    rememberedValue4 = new A0.r_2(0, billingViewModel, BillingViewModel.class, "consumeCheckoutUrl", "consumeCheckoutUrl()V", 0, 4);
                    composer.f0(rememberedValue4);
                }
                composer.p(false);
                Function0 onConsumeCheckoutUrl = (Function0) ((d3.e_2) rememberedValue4);
                composer.V(1031479387);
                boolean changed5 = composer.h(billingViewModel);
                Object rememberedValue5 = composer.K();
                if (changed5 || rememberedValue5 == P.l_2.a) {
                    // A second reference to load, differing from the first only in its last
                    // integer, so onLoad and onReload are separate instances.
                    rememberedValue5 = new A0.r_2(0, billingViewModel, BillingViewModel.class, "load", "load()V", 0, 5);
                    composer.f0(rememberedValue5);
                }
                d3.e_2 onReload = (d3.e_2) rememberedValue5;
                composer.p(false);
                // Arguments follow PaywallContent's order: state, load, select product, checkout,
                // consume checkout URL and reload, then the composer and the flag 8.
                PaywallScreenKt.PaywallContent(billingUiState, onLoad, onSelectProduct, onCheckout, onConsumeCheckoutUrl, (Function0) onReload, composer, 8);
            }
            return unit;
        }
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            // Variant 1 emits only this fixed text, passing null and the integers 6 and 2 to
            // BodyText.
            ComposeHelpers.BodyText("Открываем админку…", null, composer, 6, 2);
        }
        return unit;
    }
}
