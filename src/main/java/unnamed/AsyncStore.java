package unnamed;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Suspending store keyed by string and time. Each call takes a Kotlin continuation and may return
 * the suspension marker instead of a result.
 */
public interface AsyncStore {

    @NonNull3
    Companion Default = Companion.INSTANCE;

    @Nullable2
    Object loadEntry(@NonNull3 String key, long time,
                     @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object storeEntry(@NonNull3 String key, long time,
                      @NonNull3 Continuation<? super Unit> continuation);

    void evictBefore(long time);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
