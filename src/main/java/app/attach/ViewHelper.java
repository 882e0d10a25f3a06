/*
 * Shared singleton whose invalidateView hands the view to ViewInvalidator.invalidate.
 */
package app.attach;

import android.view.View;

import charts.ChartsStorage;

public final class ViewHelper {
    public static final ViewHelper instance = new ViewHelper();

    public final void invalidateView(View view, ChartsStorage chartsStorage) {
        ViewInvalidator.invalidate(view);
    }
}
