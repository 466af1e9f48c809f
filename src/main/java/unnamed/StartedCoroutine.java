/*
 * The constructor builds a continuation by passing the block and this instance twice to a_2.c.
 * onCancelled then hands that continuation and this instance to CoroutineLauncher.start, the only
 * place in this class where it is run.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class StartedCoroutine<T> extends DeferredStateFlow<T> {
    @NonNull
    public final Continuation<Unit> continuation;

    public StartedCoroutine(@NonNull CoroutineContext parentContext, @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ?> block) {
        super(parentContext, true, false);
        this.continuation = kotlin.coroutines.intrinsics.a_2.c(block, this, this);
    }

    @Override
    public void onCancelled() {
        CoroutineLauncher.start(this.continuation, this);
    }
}
