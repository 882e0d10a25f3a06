/*
 * Adapts an Android ViewConfiguration to the GestureConfig interface, returning timeouts, slops,
 * fling velocity and handwriting margin, with fixed fallbacks on releases before API 34.
 */
package app.attach;

import android.os.Build;
import android.view.ViewConfiguration;

public final class ViewConfigurationWrapper implements GestureConfig {
    public final ViewConfiguration configuration;

    @Override // app.attach.GestureConfig
    public final long doubleTapTimeout() {
        // Timeouts come from static ViewConfiguration methods, so they do not depend on the
        // wrapped instance.
        return ViewConfiguration.getDoubleTapTimeout();
    }

    @Override // app.attach.GestureConfig
    public final long longPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    @Override // app.attach.GestureConfig
    public final float handwritingGestureLineMargin() {
        float a;
        // Below API 34 the helper is not called and the fixed 16.0f margin is returned instead.
        if (Build.VERSION.SDK_INT >= 34) {
            a = ViewConfigurationApi34.INSTANCE.handwritingGestureLineMargin(this.configuration);
            return a;
        }
        return 16.0f;
    }

    @Override // app.attach.GestureConfig
    public final float maxFlingVelocity() {
        // Scaled values are in pixels, already adjusted for the display density of the wrapped
        // configuration's context.
        return this.configuration.getScaledMaximumFlingVelocity();
    }

    @Override // app.attach.GestureConfig
    public final float touchSlop() {
        return this.configuration.getScaledTouchSlop();
    }

    @Override // app.attach.GestureConfig
    public final float doubleTapSlop() {
        float b;
        if (Build.VERSION.SDK_INT >= 34) {
            b = ViewConfigurationApi34.INSTANCE.doubleTapSlop(this.configuration);
            return b;
        }
        return 2.0f;
    }

    public ViewConfigurationWrapper(ViewConfiguration configuration) {
        this.configuration = configuration;
    }
}
