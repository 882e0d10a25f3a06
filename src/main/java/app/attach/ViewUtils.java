/*
 * Static helper returning the value of View.getUniqueDrawingId for a given view.
 */
package app.attach;

import android.view.View;

public abstract class ViewUtils {
    public static final long getDrawingId(View view) {
        long uniqueDrawingId;
        uniqueDrawingId = view.getUniqueDrawingId();
        return uniqueDrawingId;
    }
}
