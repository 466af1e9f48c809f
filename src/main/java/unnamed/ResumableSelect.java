/*
 * Contract for a select operation built on kotlinx.coroutines internals. It reports cancelled and
 * selected status, can be cancelled with a Throwable, registers Disposables, runs prepareDesc and
 * tryResult steps, and exposes its completion Continuation.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.AtomicDesc;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

@InternalApi
public interface ResumableSelect<R> {
    boolean isCancelled();

    void cancel(@NonNull Throwable exception);

    boolean isSelected();

    @Nullable
    Object prepareDesc(@NonNull AtomicDesc atomicDesc);

    void disposeOn(@NonNull Disposable disposable);

    @NonNull
    Continuation<R> getCompletion();

    @Nullable
    Object tryResult(@Nullable LockFreeLinkedListNode.c prepareOp);
}
