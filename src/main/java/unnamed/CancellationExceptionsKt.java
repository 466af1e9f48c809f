/*
 * Helpers for Java callers: build a CancellationException that carries both a message and a cause,
 * and attach a suppressed exception through Kotlin's ExceptionsKt.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.concurrent.CancellationException;

import kotlin.ExceptionsKt;

public final class CancellationExceptionsKt {
    @NonNull
    public static final CancellationException createCancellationException(@Nullable String message, @Nullable Throwable cause) {
        CancellationException cancellationException = new CancellationException(message);
        // CancellationException has no constructor that takes a cause, so it is set here;
        // initCause may be called only once per throwable.
        cancellationException.initCause(cause);
        return cancellationException;
    }

    public static final void addSuppressed(@NonNull Throwable throwable, @NonNull Throwable other) {
        ExceptionsKt.addSuppressed(throwable, other);
    }
}
