/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into final
 * fields, and renders them as readable text for logging.
 */
package app.backnav;

import app.attach.TextUtils;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    /**
     * All four values are read through BackEventReader and assigned once, so the object never
     * changes after construction.
     */
    public BackEventCompat(android.window.BackEvent backEvent) {
        float touchX = BackEventReader.getTouchX(backEvent);
        float touchY = BackEventReader.getTouchY(backEvent);
        float progress = BackEventReader.getProgress(backEvent);
        int swipeEdge = BackEventReader.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        // TextUtils.finish receives the builder together with the swipe edge and the closing brace
        // to complete the text.
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        return TextUtils.finish(sb, this.swipeEdge, '}');
    }
}
