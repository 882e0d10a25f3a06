/*
 * Acts as a factory keyed by a variant number fixed at construction. Most variants return a
 * kotlinx.serialization ObjectSerializer for one route singleton, whose serial name is that
 * route's fully qualified class name. The others return the result of P.d_2.N seeded with false,
 * null or an empty string, an x3 constant, or Unit. The serializer and P.d_2.N cases build a new
 * object on each invoke, so callers that need one shared instance must keep the first result.
 */
package app.navigation;

import P.T_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;
import java.util.List;

import ru.renvivex.android.ui.BillingRoute;
import ru.renvivex.android.ui.BlogRoute;
import ru.renvivex.android.ui.CalcRoute;
import ru.renvivex.android.ui.ChartsRoute;
import ru.renvivex.android.ui.CompatRoute;
import ru.renvivex.android.ui.ContactRoute;
import ru.renvivex.android.ui.FaqRoute;
import ru.renvivex.android.ui.HomeRoute;
import ru.renvivex.android.ui.MessagesRoute;
import ru.renvivex.android.ui.NotificationsRoute;
import ru.renvivex.android.ui.PeopleRoute;
import ru.renvivex.android.ui.PrivacyRoute;
import ru.renvivex.android.ui.SettingsRoute;
import ru.renvivex.android.ui.TermsRoute;

public final class RouteRegistry implements Function0 {
    /**
     * Chooses the result: 0 to 12 and 18 give serializers, 14 gives Unit, 28 and every unlisted
     * value give an x3 constant, and all remaining values call P.d_2.N.
     */
    public final int variant;

    public RouteRegistry(int i) {
        this.variant = i;
    }

    // Route serializers and initial UI states, selected by variant.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // ObjectSerializer encodes the route by this literal serial name and decodes it
                // back to the given singleton, so the string stays fixed even if the class is
                // renamed; the empty array adds no annotations.
                return new ObjectSerializer("ru.renvivex.android.ui.BillingRoute", BillingRoute.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("ru.renvivex.android.ui.BlogRoute", BlogRoute.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer("ru.renvivex.android.ui.CalcRoute", CalcRoute.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("ru.renvivex.android.ui.ChartsRoute", ChartsRoute.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("ru.renvivex.android.ui.CompatRoute", CompatRoute.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer("ru.renvivex.android.ui.ContactRoute", ContactRoute.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("ru.renvivex.android.ui.FaqRoute", FaqRoute.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("ru.renvivex.android.ui.HomeRoute", HomeRoute.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer("ru.renvivex.android.ui.MessagesRoute", MessagesRoute.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer("ru.renvivex.android.ui.NotificationsRoute", NotificationsRoute.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("ru.renvivex.android.ui.PeopleRoute", PeopleRoute.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer("ru.renvivex.android.ui.PrivacyRoute", PrivacyRoute.INSTANCE, new Annotation[0]);
            case 12:
                return new ObjectSerializer("ru.renvivex.android.ui.SettingsRoute", SettingsRoute.INSTANCE, new Annotation[0]);
            case 13:
                // Variants 13, 15, 19 to 21 and 25 to 27 all pass Boolean.FALSE with T_2.f; 16 and
                // 17 pass null, and 22 to 24 pass an empty string.
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 14:
                // Reading the static field forces AppNavigation's class initialization if it has
                // not yet happened; the list itself is dropped and Unit is returned.
                List list = AppNavigation.navItems;
                return Unit.INSTANCE;
            case 15:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 16:
                return P.d_2.N(null, T_2.f);
            case 17:
                return P.d_2.N(null, T_2.f);
            case 18:
                return new ObjectSerializer("ru.renvivex.android.ui.TermsRoute", TermsRoute.INSTANCE, new Annotation[0]);
            case 19:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 20:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 21:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 22:
                return P.d_2.N("", T_2.f);
            case 23:
                return P.d_2.N("", T_2.f);
            case 24:
                return P.d_2.N("", T_2.f);
            case 25:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 26:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 27:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 28:
                // Variant 28 returns x3.D_2.b, while every unlisted variant, including negatives
                // and values from 29 up, returns x3.w_2.b.
                return x3.D_2.b;
            default:
                return x3.w_2.b;
        }
    }
}
