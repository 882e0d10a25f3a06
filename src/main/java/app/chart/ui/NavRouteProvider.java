/*
 * Zero-argument factories that return a value picked by index. Most indexes return P.d_2.N called
 * with Boolean FALSE, an empty string or "coffee" together with T_2.f. A few indexes return Unit,
 * null or a new A3.F_2, and the last four build an X_2 for a route singleton. Callers must cast
 * the result to the type their index produces.
 */
package app.chart.ui;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.Unit;
import P.T_2;
import kotlin.jvm.functions.Function0;
import admin.ui.SearchFiltersKt;
import w3.X_2;

import ru.renvivex.android.ui.AboutRoute;
import ru.renvivex.android.ui.AcademyRoute;
import ru.renvivex.android.ui.AccountRoute;
import ru.renvivex.android.ui.AdminRoute;

public final class NavRouteProvider implements Function0 {
    public final int index;

    public NavRouteProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // index selects which initial state or serializer this factory produces
        switch (this.index) {
            case 0:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 1:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 2:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 3:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 4:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 5:
                // The only branch whose string value is not empty.
                return P.d_2.N("coffee", T_2.f);
            case 6:
                return P.d_2.N("", T_2.f);
            case 7:
                return P.d_2.N("", T_2.f);
            case 8:
                return P.d_2.N("", T_2.f);
            case 9:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 10:
                // Reading SearchFiltersKt.cities initializes that class; this branch returns Unit
                // rather than a state.
                List cities = SearchFiltersKt.cities;
                return Unit.INSTANCE;
            case 11:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 12:
                return P.d_2.N("", T_2.f);
            case 13:
                return P.d_2.N("", T_2.f);
            case 14:
                return P.d_2.N("", T_2.f);
            case 15:
                return P.d_2.N("", T_2.f);
            case 16:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 17:
                return P.d_2.N("", T_2.f);
            case 18:
                return P.d_2.N("", T_2.f);
            case 19:
                return P.d_2.N("", T_2.f);
            case 20:
                return P.d_2.N("", T_2.f);
            case 21:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 22:
                return P.d_2.N(Boolean.FALSE, T_2.f);
            case 23:
                return Unit.INSTANCE;
            case 24:
                return new A3.F_2(new A3.E_2());
            case 25:
                // Returns null, so a caller using this index must accept a null result.
                return null;
            case 26:
                AboutRoute obj = AboutRoute.INSTANCE;
                // Each route descriptor gets the route's fully qualified class name, its INSTANCE
                // and an empty annotation array. The default branch covers index 29 and any
                // unlisted value and yields the AdminRoute descriptor.
                Annotation[] annotations = new Annotation[0];
                return new X_2("ru.renvivex.android.ui.AboutRoute", obj, annotations);
            case 27:
                AcademyRoute obj2 = AcademyRoute.INSTANCE;
                Annotation[] annotations2 = new Annotation[0];
                return new X_2("ru.renvivex.android.ui.AcademyRoute", obj2, annotations2);
            case 28:
                AccountRoute obj3 = AccountRoute.INSTANCE;
                Annotation[] annotations3 = new Annotation[0];
                return new X_2("ru.renvivex.android.ui.AccountRoute", obj3, annotations3);
            default:
                AdminRoute obj4 = AdminRoute.INSTANCE;
                Annotation[] annotations4 = new Annotation[0];
                return new X_2("ru.renvivex.android.ui.AdminRoute", obj4, annotations4);
        }
    }
}
