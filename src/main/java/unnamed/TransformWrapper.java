package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.d;

@ExperimentalOrigin(markerClass = d.class)
@SinceKotlin5(version = "1.7")
public final class TransformWrapper<T, R> {
    @NonNull3
    public final Function32<ScopeReceiver<T, R>, T, Continuation<? super R>, Object> block;

    public TransformWrapper(
            @NonNull3 Function32<? super ScopeReceiver<T, R>, ? super T, ? super Continuation<? super R>, ?> block) {
        // Fails immediately on a null block.
        block.getClass();
        // The unchecked cast drops the wildcards, so getBlock can return one fixed function type.
        this.block = (Function32) block;
    }

    @NonNull3
    public final Function32<ScopeReceiver<T, R>, T, Continuation<? super R>, Object> getBlock() {
        return block;
    }
}
