package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Media file playback as the core drives it: preparing a file from its local path or its transfer
 * (with the bytes expected), and releasing one. The two preparations take a Kotlin continuation and
 * may return the suspension marker instead of a result.
 */
public interface AsyncStore {

    @NonNull
    Companion Default = Companion.INSTANCE;

    @Nullable
    Object prepare(@NonNull String key, long time,
                   @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object prepareLocal(@NonNull String key, long time,
                        @NonNull Continuation<? super Unit> continuation);

    void release(long time);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
