/*
 * Interface declaring start, reset and shutdown; Companion refers to the stateless DefaultsHolder
 * instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface ServiceLifecycle {

    @NonNull
    DefaultsHolder Companion = DefaultsHolder.INSTANCE;

    void start();

    void reset();

    void shutdown();

    public static final class DefaultsHolder {
        public static final DefaultsHolder INSTANCE = new DefaultsHolder(0);

        public DefaultsHolder() {
        }

        public DefaultsHolder(int value) {
        }
    }
}
