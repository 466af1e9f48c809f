/*
 * A job node that, when fired, passes its stored select and block to h1 on the object returned by
 * h0(), unless the select is already cancelled.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.JobNode;

public final class SelectJoinNode<T, R> extends JobNode {
    @NonNull
    public final ResumableSelect<R> select;
    @NonNull
    public final Function2<T, Continuation<? super R>, Object> block;

    public SelectJoinNode(@NonNull ResumableSelect<? super R> select, @NonNull Function2<? super T, ? super Continuation<? super R>, ? extends Object> block) {

        this.select = (ResumableSelect<R>) select;
        this.block = (Function2<T, Continuation<? super R>, Object>) block;
    }


    @Override
    public void g0(@Nullable Throwable cause) {
        if (!this.select.isCancelled()) {
            this.h0().h1(this.select, this.block);
        }

    }

    @Override
    public Object invoke(Object cause) {
        g0((Throwable) cause);
        return Unit.INSTANCE;
    }
}
