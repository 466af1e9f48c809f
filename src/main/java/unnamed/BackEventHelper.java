/*
 * Wraps the accessors and constructor of the API 34 BackEvent in instance methods of one shared,
 * stateless object, so callers reach these platform calls only through this class.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import android.window.BackEvent;
import androidx.annotation.RequiresApi;

@RequiresApi(34)
public final class BackEventHelper {

    /**
     * Shared instance; the class has no fields, so one object can serve all callers.
     */
    @NonNull
    public static final BackEventHelper instance = new BackEventHelper();

    public BackEventHelper() {
    }

    @DoNotInline
    public final float getProgress(@NonNull BackEvent backEvent) {
        return backEvent.getProgress();
    }

    @DoNotInline
    public final int getSwipeEdge(@NonNull BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    @DoNotInline
    public final float getTouchX(@NonNull BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    @DoNotInline
    public final float getTouchY(@NonNull BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    @DoNotInline
    @NonNull
    public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
        // Arguments keep the platform constructor's order: touch X, touch Y, progress, then swipe
        // edge.
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }
}
