/*
 * Reports whether an activity is in multi-window mode; the API 24 requirement matches
 * Activity.isInMultiWindowMode, which the platform added at that level.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.app.Activity;

@RequiresApi(24)
public final class MultiWindowChecker {
    @NonNull
    public static final MultiWindowChecker INSTANCE = new MultiWindowChecker(0);

    public MultiWindowChecker() {}

    public final boolean isInMultiWindow(@NonNull Activity activity) {
        activity.getClass();
        return activity.isInMultiWindowMode();
    }

    public MultiWindowChecker(int i) {}
}
