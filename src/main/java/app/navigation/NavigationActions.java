/*
 * Turns a navigation controller and a fixed variant number into a no-argument callback for UI
 * handlers. Each call reads the variant and either pops the back stack or navigates to one route
 * singleton; the return value is always Unit. Several variants share a target, so the number alone
 * decides the behaviour and callers must pass the number whose target they want.
 */
package app.navigation;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.renvivex.android.ui.AboutRoute;
import ru.renvivex.android.ui.AcademyRoute;
import ru.renvivex.android.ui.AccountRoute;
import ru.renvivex.android.ui.AdminRoute;
import ru.renvivex.android.ui.BillingRoute;
import ru.renvivex.android.ui.BlogRoute;
import ru.renvivex.android.ui.CalcRoute;
import ru.renvivex.android.ui.ChartsRoute;
import ru.renvivex.android.ui.CompatRoute;
import ru.renvivex.android.ui.ContactRoute;
import ru.renvivex.android.ui.FaqRoute;
import ru.renvivex.android.ui.MessagesRoute;
import ru.renvivex.android.ui.NotificationsRoute;
import ru.renvivex.android.ui.PeopleRoute;
import ru.renvivex.android.ui.PrivacyRoute;
import ru.renvivex.android.ui.TermsRoute;

public final class NavigationActions implements Function0<Unit> {
    /**
     * The controller used for every action; it is captured at construction and never replaced.
     */
    public final NavController $navigator;
    /**
     * Selects the action: 0, 18, 19, every value from 26 up and any negative value pop the back
     * stack, while 1 to 17 and 20 to 25 navigate.
     */
    public final int switching;

    public NavigationActions(NavController navigator, int i) {
        this.switching = i;
        this.$navigator = navigator;
    }

    // Each variant either goes back or navigates to one fixed route.
    @Override
    public final Unit invoke() {
        switch (this.switching) {
            case 0:
                // The boolean that popBackStack returns is ignored, so whether anything was popped
                // never reaches the caller.
                this.$navigator.popBackStack();
                return Unit.INSTANCE;
            case 1:
                // Each target is passed as its route singleton, so the navigation graph must
                // contain that route type.
                this.$navigator.navigate(CompatRoute.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.$navigator.navigate(CalcRoute.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.$navigator.navigate(ChartsRoute.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.$navigator.navigate(MessagesRoute.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.$navigator.navigate(PeopleRoute.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.$navigator.navigate(AccountRoute.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.$navigator.navigate(BillingRoute.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                this.$navigator.navigate(AcademyRoute.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                // Variants 9, 14 and 22 all open BlogRoute; the same doubling holds for FaqRoute
                // (12, 20), AboutRoute (13, 21), TermsRoute (15, 23), PrivacyRoute (16, 24) and
                // ContactRoute (17, 25).
                this.$navigator.navigate(BlogRoute.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.$navigator.navigate(NotificationsRoute.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.$navigator.navigate(AdminRoute.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.$navigator.navigate(FaqRoute.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.$navigator.navigate(AboutRoute.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.$navigator.navigate(BlogRoute.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                this.$navigator.navigate(TermsRoute.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                this.$navigator.navigate(PrivacyRoute.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.$navigator.navigate(ContactRoute.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                // Example: a callback built with 19 pops once per call, exactly like one built
                // with 0 or with 26 to 28.
                this.$navigator.popBackStack();
                return Unit.INSTANCE;
            case 19:
                this.$navigator.popBackStack();
                return Unit.INSTANCE;
            case 20:
                this.$navigator.navigate(FaqRoute.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                this.$navigator.navigate(AboutRoute.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                this.$navigator.navigate(BlogRoute.INSTANCE);
                return Unit.INSTANCE;
            case 23:
                this.$navigator.navigate(TermsRoute.INSTANCE);
                return Unit.INSTANCE;
            case 24:
                this.$navigator.navigate(PrivacyRoute.INSTANCE);
                return Unit.INSTANCE;
            case 25:
                this.$navigator.navigate(ContactRoute.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                this.$navigator.popBackStack();
                return Unit.INSTANCE;
            case 27:
                this.$navigator.popBackStack();
                return Unit.INSTANCE;
            case 28:
                this.$navigator.popBackStack();
                return Unit.INSTANCE;
            default:
                // Any switching value not listed above, such as 29 or -1, also pops.
                this.$navigator.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
