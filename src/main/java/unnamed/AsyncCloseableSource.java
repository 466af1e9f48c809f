/*
 * Declares a closeable source whose prepare, fetch and readAt steps use the Kotlin suspending
 * convention of a trailing Continuation, while current returns a MarkdownFilePreview and getValue
 * a Result of bytes.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public
interface AsyncCloseableSource extends AutoCloseable
{
    @Nullable Object prepare(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object fetch(@NonNull Continuation<? super Unit> continuation);

    @NonNull MarkdownFilePreview current();

    @Nullable Object readAt(long bytesNeeded, @NonNull Continuation<? super MarkdownFilePreview> continuation);

    @NonNull Result<byte[]> getValue();
}
