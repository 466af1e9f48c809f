/*
 * Adapts a DocumentFilePreviewCancellation to SuspendReader. read hands the coroutine Continuation
 * straight to execute and returns its Object result unchanged, and the class keeps no state beyond
 * the wrapped cancellation.
 */
package unnamed;

import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.DocumentFilePreviewCancellation;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

/**
 * Forwards read (the cancellation's execute), close and isCancelled to the wrapped cancellation.
 */
public final class DocumentPreviewCancelable implements SuspendReader {


    /**
     * Set once in the constructor; every SuspendReader call reaches this object.
     */
    @NotNull
    public final DocumentFilePreviewCancellation cancellation;
    public DocumentPreviewCancelable(@NotNull DocumentFilePreviewCancellation cancellation) {
        this.cancellation = cancellation;
    }


    @Override
    @Nullable
    public Object read(@NotNull Continuation<? super Unit> continuation) {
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
