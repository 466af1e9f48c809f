package unnamed;

import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;

public interface ChangeWatcher {
    void shutdown();

    @Nullable2
    AutoCloseable observeFile(@NonNull3 String path, @NonNull3 Function1<? super File, Unit> callback);

    @NonNull3
    AutoCloseable observeKey(@NonNull3 String key, @NonNull3 Function1<? super String, Unit> callback);

    // Default implementation: file observation is not supported.
    final class ConstantFileSource {
        @Nullable2
        public static AutoCloseable observeFile(@NonNull3 ChangeWatcher changeWatcher, @NonNull3 String path, @NonNull3 Function1<? super File, Unit> callback) {
            // getClass() calls act as null checks; the result is always null, so callers get no
            // handle.
            path.getClass();
            callback.getClass();
            return null;
        }
    }
}
