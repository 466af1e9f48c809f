/*
 * Wraps a throwable handler as a job cancelling node that runs it at most once: the atomic field
 * updater flips _invoked from 0 to 1, and only the caller that wins that swap invokes the handler,
 * so repeated or concurrent invocations are ignored. The Object overload casts and delegates,
 * returning Unit.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobCancellingNode;

public final class OnceCancelHandler extends JobCancellingNode {
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked");
    @NonNull
    public final Function1<Throwable, Unit> handler;
    @NonNull
    private volatile int _invoked;

    public OnceCancelHandler(@NonNull Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>) handler;
        this._invoked = 0;
    }

    @Override
    public void invoke(@Nullable Throwable cause) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
