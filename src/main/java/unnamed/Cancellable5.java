/*
 * Declares a cancellation handle: isCancelled reports its state and awaitResult takes a Kotlin
 * Continuation. DEFAULT refers to the shared Companion instance, whose constructors do nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Cancellable5 {

    @NonNull
    public static final Companion DEFAULT = Companion.INSTANCE;

    boolean isCancelled();

    @Nullable
    Object awaitResult(@NonNull Continuation<? super Unit> continuation);

    static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
