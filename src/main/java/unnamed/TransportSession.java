/*
 * Session contract in which start, retry and nextSnapshot are suspend-style calls that take a
 * Continuation and return a result or the suspension marker. It also gives synchronous access to
 * the current DocumentFilePreview and its raw bytes, and a shutdown.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;

public interface TransportSession {

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    static final class Companion {
        /**
         * Singleton built through the int constructor, which ignores its argument. COMPANION
         * refers to this instance.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }

    @Nullable
    Object start(@NonNull Continuation<? super kotlin.Unit> continuation);

    @Nullable
    Object retry(@NonNull Continuation<? super kotlin.Unit> continuation);

    @NonNull
    DocumentFilePreview currentInfo();

    /**
     * The next DocumentFilePreview after the given version arrives through the continuation.
     */
    @Nullable
    Object nextSnapshot(long version, @NonNull Continuation<? super DocumentFilePreview> continuation);

    @NonNull
    byte[] snapshotBytes();

    void shutdown();


}
