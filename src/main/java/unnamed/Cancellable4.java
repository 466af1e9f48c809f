/*
 * Contract for an operation that can be cancelled and awaited. awaitResult is a Kotlin suspend
 * function as seen from Java: it returns either its Unit result or the coroutine suspension
 * marker, and in that case it resumes the continuation later.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Cancellable4 {

    boolean isCancelled();

    /**
     * Cancels the operation.
     */
    void cancel();

    /**
     * Suspending call that completes with {@link Unit}.
     */
    @Nullable
    Object awaitResult(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    public static final Cancellable4.Companion NONE = Cancellable4.Companion.INSTANCE;

    final class Companion {

        public static final Cancellable4.Companion INSTANCE = new Cancellable4.Companion();

        public Companion() {
        }

    }
}
