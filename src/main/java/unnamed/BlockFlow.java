package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.AbstractFlow;

/**
 * A [Flow] implementation that provides a convenience [block]-based builder function at its constructor.
 */
public final class BlockFlow<T> extends AbstractFlow<T> {
    @NonNull
    public final Function2<sk4<? super T>, Continuation<? super Unit>, Object> block;

    public BlockFlow(@NonNull Function2<? super sk4<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // The cast only drops the wildcards so that block can be invoked directly.
        this.block = (Function2) block;
    }

    /**
     * If block suspends, COROUTINE_SUSPENDED is passed up unchanged. Any other return value is
     * replaced by Unit.INSTANCE.
     */
    @Override
    @Nullable
    public Object g(@NonNull sk4<? super T> collector, @NonNull Continuation<? super Unit> continuation) {
        Object result = this.block.invoke(collector, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
