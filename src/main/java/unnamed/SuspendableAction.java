/*
 * Declares an action that can report whether it is cancelled and be run from Kotlin coroutines
 * through execute, which takes a Continuation of Unit; the Companion has no members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface SuspendableAction {
    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    boolean isCancelled();

    @Nullable
    Object execute(@NonNull Continuation<? super Unit> continuation);
}
