/*
 * Callback that receives error messages as text and performance alarm events.
 */
package unnamed;

import android.annotation.NonNull;

public interface ErrorListener {
    void onError(@NonNull String message);

    void onEvent(@NonNull PerformanceAlarm event);
}
