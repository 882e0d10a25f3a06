/*
 * FunctionWithThrowable adapter that forwards a LocationManager to one of two static methods of
 * r_2, together with the stored r_2 instance. kind 0 routes to r_2.b, and any other value routes
 * to r_2.a.
 */
package app.location.callbacks;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;

public final class LocationProviderFunction implements FunctionWithThrowable {
    public final int kind;
    public final r_2 manager;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast runs first, so an argument that is not a LocationManager throws
                // ClassCastException before r_2 is called.
                return r_2.b(this.manager, (LocationManager) obj);
            default:
                return r_2.a(this.manager, (LocationManager) obj);
        }
    }

    public LocationProviderFunction(r_2 manager, int i) {
        this.kind = i;
        this.manager = manager;
    }
}
