package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * The artifact preview service: requestDownload and requestPreviewUrl ask for a URL and hand it (null on failure)
 * to the callback; the returned AutoCloseable cancels. observeFile (may return null) and observeAll default to
 * the Companion's disabled forms.
 */
public interface Watcher {
    @NonNull
    AutoCloseable requestDownload(@NonNull String token, @NonNull Function1<? super String, Unit> callback);

    @Nullable
    default AutoCloseable observeFile(@NonNull String filePath, @NonNull Function1<? super File, Unit> callback) {
        return Companion.disabledObserveFile(this, filePath, callback);
    }

    @NonNull
    default AutoCloseable observeAll(@NonNull Function0<Unit> callback) {
        return Companion.disabledObserveAll(this, callback);
    }

    @NonNull
    AutoCloseable requestPreviewUrl(@NonNull String path, @NonNull Function1<? super String, Unit> callback);

    void shutdown();

    public static final class Companion {
        @NonNull
        public static AutoCloseable disabledObserveAll(@NonNull Watcher watcher, @NonNull Function0<Unit> callback) {
            return NoOpCloseable.INSTANCE;
        }

        @Nullable
        public static AutoCloseable disabledObserveFile(@NonNull Watcher watcher, @NonNull String filePath, @NonNull Function1<? super File, Unit> callback) {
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
