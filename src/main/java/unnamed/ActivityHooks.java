/*
 * Declares hooks for an activity starting and stopping, an isActive query, and registration of a
 * callback that receives an Activity together with an ActivityEvent.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;

public interface ActivityHooks {

    public interface ActivityHookCallback {
        void onActivityEvent(@NonNull Activity activity, @NonNull ActivityEvent event);
    }

    void onActivityStarted(@NonNull Activity activity);

    void onActivityStopped(@NonNull Activity activity);

    boolean isActive();

    void register(@NonNull ActivityHookCallback callback);
}
