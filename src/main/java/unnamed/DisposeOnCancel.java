/*
 * Cancel handler that disposes the wrapped handle whenever it is invoked, whatever the cause. The
 * Object overload casts its argument to Throwable and returns Unit.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlinx.coroutines.CancelHandler;

public final class DisposeOnCancel extends CancelHandler {
    @NonNull
    public final Disposable handle;

    public DisposeOnCancel(@NonNull Disposable handle) {
        this.handle = handle;
    }

    @Override
    public void invoke(@Nullable Throwable cause) { handle.dispose(); }

    @Override
    public Object invoke(Object o) {
        // An argument that is not null and not a Throwable throws ClassCastException here.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    @Override
    public @NonNull String toString() {
        return "DisposeOnCancel[" + handle + "]";
    }
}
