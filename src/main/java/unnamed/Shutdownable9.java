/*
 * Declares a shutdown operation and exposes a shared ShutdownHolder instance as DEFAULT.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Shutdownable9 {
    @NotNull
    ShutdownHolder DEFAULT = ShutdownHolder.INSTANCE;

    void shutdown();

    final class ShutdownHolder {
        public static final ShutdownHolder INSTANCE = new ShutdownHolder();
    }
}
