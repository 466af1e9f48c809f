package unnamed;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions as seen from Java, resumed through the continuation.
 */
public interface SuspendingCloseable extends AutoCloseable {
    @Nullable2
    Object poll(@NonNull3 Continuation<? super Result<MediaRequest>> continuation);

    @Nullable2
    Object execute(@NonNull3 MediaRequest mediaRequest, @NonNull3 Continuation<? super Result<MediaRequest>> continuation);
}
