/*
 * Declares a single cancel operation and exposes DEFAULT, which refers to the shared
 * Companion.INSTANCE object, not to a Cancellable6 implementation.
 */
package unnamed;

import android.annotation.NonNull;

// 支持取消操作的接口
public interface Cancellable6 {
    void cancel();

    @NonNull
    public static final Companion DEFAULT = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int marker) {
        }
    }
}
