package app.navigation;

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

/**
 * The int chosen at construction fixes the action. Callers rely on each number, so keep every case
 * even where destinations repeat.
 */
public final class NavigationActions implements Function0 {
    public final B1.M_2 $navigator;
    public final int switching;

    public NavigationActions(B1.M_2 navigator, int i) {
        this.switching = i;
        this.$navigator = navigator;
    }

    // Each variant either goes back or navigates to one fixed route.
    @Override
    public final Object invoke() {
        // Back is taken for 0, 18, 19, 26 to 28 and every unlisted value. Blog has three indices
        // (9, 14, 22); Faq, About, Terms, Privacy and Contact each have two.
        switch (this.switching) {
            case 0:
                // Goes back instead of to a route, on the navigator captured at construction.
                this.$navigator.p();
                return Unit.INSTANCE;
            case 1:
                B1.M_2.o(this.$navigator, CompatRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 2:
                B1.M_2.o(this.$navigator, CalcRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 3:
                B1.M_2.o(this.$navigator, ChartsRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 4:
                B1.M_2.o(this.$navigator, MessagesRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 5:
                B1.M_2.o(this.$navigator, PeopleRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 6:
                B1.M_2.o(this.$navigator, AccountRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 7:
                B1.M_2.o(this.$navigator, BillingRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 8:
                B1.M_2.o(this.$navigator, AcademyRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 9:
                B1.M_2.o(this.$navigator, BlogRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 10:
                B1.M_2.o(this.$navigator, NotificationsRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 11:
                B1.M_2.o(this.$navigator, AdminRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 12:
                B1.M_2.o(this.$navigator, FaqRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 13:
                B1.M_2.o(this.$navigator, AboutRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 14:
                B1.M_2.o(this.$navigator, BlogRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 15:
                B1.M_2.o(this.$navigator, TermsRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 16:
                B1.M_2.o(this.$navigator, PrivacyRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 17:
                B1.M_2.o(this.$navigator, ContactRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 18:
                this.$navigator.p();
                return Unit.INSTANCE;
            case 19:
                this.$navigator.p();
                return Unit.INSTANCE;
            case 20:
                B1.M_2.o(this.$navigator, FaqRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 21:
                B1.M_2.o(this.$navigator, AboutRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 22:
                B1.M_2.o(this.$navigator, BlogRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 23:
                B1.M_2.o(this.$navigator, TermsRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 24:
                B1.M_2.o(this.$navigator, PrivacyRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 25:
                B1.M_2.o(this.$navigator, ContactRoute.INSTANCE, null, 6);
                return Unit.INSTANCE;
            case 26:
                this.$navigator.p();
                return Unit.INSTANCE;
            case 27:
                this.$navigator.p();
                return Unit.INSTANCE;
            case 28:
                this.$navigator.p();
                return Unit.INSTANCE;
            // Any index above 28 or below 0 lands here and goes back, so a wrong index never
            // throws.
            default:
                this.$navigator.p();
                return Unit.INSTANCE;
        }
    }
}
