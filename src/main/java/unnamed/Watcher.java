package unnamed;

import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * observeFile may return null; the other observe methods are declared to return a non-null
 * AutoCloseable.
 */
public interface Watcher {
    @NonNull3
    AutoCloseable observe(@NonNull3 String key, @NonNull3 Function1<? super String, Unit> callback);

    @Nullable2
    AutoCloseable observeFile(@NonNull3 String filePath, @NonNull3 Function1<? super File, Unit> callback);

    @NonNull3
    AutoCloseable observeAll(@NonNull3 Function0<Unit> callback);

    @NonNull3
    AutoCloseable observeValue(@NonNull3 String key, @NonNull3 Function1<? super String, Unit> callback);

    void shutdown();

    public static final class Companion {
        @NonNull3
        public static AutoCloseable disabledObserveAll(@NonNull3 Watcher watcher, @NonNull3 Function0<Unit> callback) {
            return NoOpCloseable.INSTANCE;
        }

        @Nullable2
        public static AutoCloseable disabledObserveFile(@NonNull3 Watcher watcher, @NonNull3 String filePath, @NonNull3 Function1<? super File, Unit> callback) {
            return null;
        }

        /**
         * close has no effect, so one INSTANCE serves every caller.
         */
        public static final class NoOpCloseable implements AutoCloseable {
            public static final NoOpCloseable INSTANCE = new NoOpCloseable(0);

            public NoOpCloseable() {
            }

            @Override
            public final void close() {
            }

            public NoOpCloseable(int i) {
            }
        }
    }
}
