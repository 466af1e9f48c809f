package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * The office preview token provider: the first token, then a fresh one when it expires (Kotlin
 * suspend functions as seen from Java, resumed through the continuation).
 */
public interface SuspendingCloseable extends AutoCloseable {
    @Nullable
    Object initialToken(@NonNull Continuation<? super Result<MediaRequest>> continuation);

    @Nullable
    Object refreshToken(@NonNull MediaRequest mediaRequest, @NonNull Continuation<? super Result<MediaRequest>> continuation);
}
