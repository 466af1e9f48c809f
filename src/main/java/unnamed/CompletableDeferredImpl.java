/*
 * Kotlin CompletableDeferred built on JobSupport that also serves as its own DeferredReceipt, so
 * completing and awaiting happen on the same object. Value completion and exceptional completion
 * both go through N0, with the exception first wrapped in an ExceptionalCompletion.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.JobSupport;

public final class CompletableDeferredImpl<T> extends JobSupport implements CompletableDeferred<T>, DeferredReceipt<T> {
    public CompletableDeferredImpl(@Nullable Job2 parent) {
        // JobSupport(true) starts the job active; the parent is then passed to D0.
        super(true);
        this.D0(parent);
    }

    @Override
    public boolean complete(T value) {
        return this.N0(value);
    }

    @Override
    @NonNull
    public DeferredReceipt<T> asDeferred() {
        return this;
    }

    @Override
    public boolean completeExceptionally(@NonNull Throwable exception) {
        return this.N0(new ExceptionalCompletion(exception, false, 2, null));
    }

    @Override
    public <R> void select(@NonNull ResumableSelect<? super R> select, @NonNull Function2<? super T, ? super Continuation<? super R>, ? extends Object> block) {
        this.f1(select, block);
    }

    @Override
    public T getCompleted() {
        return (T) this.n0();
    }

    @Override
    @Nullable
    public Object await(@NonNull Continuation<? super T> continuation) {
        // Returns Object because, by the Kotlin continuation convention, the call may hand back
        // either the value or the suspension marker.
        Object result = this.W((Continuation) continuation);
        return result;
    }
}
