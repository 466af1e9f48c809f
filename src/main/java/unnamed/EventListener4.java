/*
 * Callback for PerformanceAlarm events. DEFAULT holds the shared DefaultHolder.INSTANCE, built
 * with the int constructor, and DefaultHolder has no behavior.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventListener4 {
    void onEvent(@NonNull PerformanceAlarm performanceAlarm);

    @NonNull
    public static final DefaultHolder DEFAULT = DefaultHolder.INSTANCE;

    final class DefaultHolder {
        public static final DefaultHolder INSTANCE = new DefaultHolder(0);

        public DefaultHolder() {
        }

        public DefaultHolder(int n) {
        }
    }
}
