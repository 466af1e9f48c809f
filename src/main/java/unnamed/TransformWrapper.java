/*
 * Holds a three-argument block that takes a DeepRecursiveScope, a value and a continuation. The
 * constructor converts the wildcard-typed block to the exact field type with a raw cast, so
 * getBlock returns it unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.DeepRecursiveScope;
import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function3;

@ExperimentalOrigin(markerClass = ExperimentalStdlibApi.class)
@SinceKotlin(version = "1.7")
public final class TransformWrapper<T, R> {
    @NonNull
    public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> block;

    public TransformWrapper(
            @NonNull Function3<? super DeepRecursiveScope<T, R>, ? super T, ? super Continuation<? super R>, ?> block) {
        // getClass() throws NullPointerException on a null block before anything is stored.
        block.getClass();
        this.block = (Function3) block;
    }

    @NonNull
    public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> getBlock() {
        return block;
    }
}
