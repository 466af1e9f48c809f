/*
 * Contract for watching a file path or a key and calling back on change; observeFile may give
 * null, while observeKey is declared to return a non-null handle to close.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;

public interface ChangeWatcher {
    void shutdown();

    @Nullable
    AutoCloseable observeFile(@NonNull String path, @NonNull Function1<? super File, Unit> callback);

    @NonNull
    AutoCloseable observeKey(@NonNull String key, @NonNull Function1<? super String, Unit> callback);

    // Default implementation: file observation is not supported.
    final class ConstantFileSource {
        /**
         * The getClass calls throw NullPointerException for a null path or callback; otherwise
         * nothing is registered and null means there is no handle to close.
         */
        @Nullable
        public static AutoCloseable observeFile(@NonNull ChangeWatcher changeWatcher, @NonNull String path, @NonNull Function1<? super File, Unit> callback) {
            path.getClass();
            callback.getClass();
            return null;
        }
    }
}
