/*
 * Extends d2 and also serves as its own SelectClauseSource. Each interface method forwards to an
 * inherited member. Awaiting goes from w through the static awaitResult to W, and reading the
 * value casts the result of n0 to T.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public class DeferredStateFlow<T> extends d2<T> implements s03<T>, SelectClauseSource<T> {
    /**
     * This constructor always passes true for initParentJob. The three-argument constructor lets
     * callers choose it.
     */
    public DeferredStateFlow(@NonNull CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    /**
     * Returns whatever W produces for the continuation, unchanged.
     */
    public static Object awaitResult(DeferredStateFlow deferred, Continuation continuation) {
        Object result = deferred.W(continuation);
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    @Override
    @Nullable
    public Object w(@NonNull Continuation<? super T> $completion) {
        return DeferredStateFlow.awaitResult(this, $completion);
    }

    @Override
    @NonNull
    public SelectClauseSource<T> b1() {
        // Returns this object itself, so select clauses are served by the same instance.
        return this;
    }

    @Override
    public T u() {
        return (T) n0();
    }

    @Override
    public <R> void collectWith(@NonNull ResumableSelect<? super R> resumableSelect, @NonNull Function2<? super T, ? super Continuation<? super R>, ? extends Object> function2) {
        // Forwards the select registration and the handler directly to f1.
        f1(resumableSelect, function2);
    }

    public DeferredStateFlow(CoroutineContext context, boolean initParentJob, boolean active) {
        super(context, initParentJob, active);
    }
}
