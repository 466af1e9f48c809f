package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlinx.coroutines.JobNode;

/**
 * Job node that disposes the given handle when invoked.
 */
public final class DisposeOnCancel2 extends JobNode {
    @NonNull
    public final DisposableHandle handle;

    public DisposeOnCancel2(@NonNull DisposableHandle handle) {
        this.handle = handle;
    }

    /**
     * The handle is disposed for any cause, including null.
     */
    @Override
    public void g0(@Nullable Throwable cause) {
        this.handle.dispose();
    }

    @Override
    public Object invoke(Object cause) {
        // invoke casts its argument to Throwable, then returns Unit.INSTANCE as the function
        // result.
        g0((Throwable) cause);
        return Unit.INSTANCE;
    }
}
