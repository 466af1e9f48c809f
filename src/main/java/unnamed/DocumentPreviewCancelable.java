package unnamed;

import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.DocumentFilePreviewCancellation;

import kotlin.coroutines.Continuation;

/**
 * Forwards read (the cancellation's execute), close and isCancelled to the wrapped cancellation.
 */
public final class DocumentPreviewCancelable implements SuspendReader {


    @NotNull2
    public final DocumentFilePreviewCancellation cancellation;
    public DocumentPreviewCancelable(@NotNull2 DocumentFilePreviewCancellation cancellation) {
        this.cancellation = cancellation;
    }


    @Override
    @Nullable
    public Object read(@NotNull2 Continuation<? super Unit> continuation) {
        return cancellation.execute(continuation);
    }


    @Override
    public void close() {
        cancellation.close();
    }

    @Override
    public boolean isCancelled() {
        return cancellation.isCancelled();
    }
}
