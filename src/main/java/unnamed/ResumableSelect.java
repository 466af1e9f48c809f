package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.AtomicDesc;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Hook for select clauses. The chosen result of type R resumes the continuation that getCompletion
 * returns.
 */
@InternalApi
public interface ResumableSelect<R> {
    boolean isCancelled();

    void cancel(@NonNull3 Throwable exception);

    boolean isSelected();

    @Nullable2
    Object prepareDesc(@NonNull3 AtomicDesc atomicDesc);

    void disposeOn(@NonNull3 Disposable disposable);

    @NonNull3
    Continuation<R> getCompletion();

    @Nullable2
    Object tryResult(@Nullable2 LockFreeLinkedListNode.c prepareOp);
}
