/*
 * Declares two calls: attach, which is handed an Activity, and isEnabled, a boolean query.
 */
package unnamed;

import android.app.Activity;

public interface ActivityInterceptor {
    void attach(Activity activity);

    boolean isEnabled();
}
