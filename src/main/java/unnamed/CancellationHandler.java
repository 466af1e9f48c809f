/*
 * Adapts a one-argument handler into a coroutine job node; g0 and invoke both pass the completion
 * cause, which may be null, straight to the handler.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobNode;

/**
 * Job node that passes the completion cause to {@code handler}.
 */
public final class CancellationHandler extends JobNode {
    @NonNull
    public final Function1<Throwable, Unit> handler;

    public CancellationHandler(@NonNull Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>)handler;
    }

    @Override
    public void g0(@Nullable Throwable cause) {
        this.handler.invoke(cause);
    }

    /**
     * Casts the raw argument to Throwable and returns Unit, so the node can also be called as a
     * plain function of the cause.
     */
    @Override
    public Object invoke(Object o) {
        g0((Throwable)o);
        return Unit.INSTANCE;
    }

}
