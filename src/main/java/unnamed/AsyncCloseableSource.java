package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Nullable Object returns follow the continuation-passing form of Kotlin suspend functions;
 * results arrive through the continuation.
 */
public
interface AsyncCloseableSource extends AutoCloseable
{
    @Nullable2 Object prepare(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2 Object fetch(@NonNull3 Continuation<? super Unit> continuation);

    @NonNull3 MarkdownFilePreview current();

    @Nullable2 Object readAt(long bytesNeeded, @NonNull3 Continuation<? super MarkdownFilePreview> continuation);

    @NonNull3 Result<byte[]> getValue();
}
