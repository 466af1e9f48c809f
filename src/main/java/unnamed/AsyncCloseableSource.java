package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Nullable Object returns follow the continuation-passing form of Kotlin suspend functions;
 * results arrive through the continuation.
 */
public
interface AsyncCloseableSource extends AutoCloseable
{
    @Nullable2 Object prepare(@NonNull3 Continuation<? super Completion> continuation);

    @Nullable2 Object fetch(@NonNull3 Continuation<? super Completion> continuation);

    @NonNull3 SourceItem current();

    @Nullable2 Object readAt(long bytesNeeded, @NonNull3 Continuation<? super SourceItem> continuation);

    @NonNull3 Object getValue();
}
