/*
 * Declares one action run as a Kotlin suspend call: execute receives the Continuation to resume
 * with Unit and returns an Object, which for suspend calls is either the result or the coroutine
 * suspension marker. COMPANION points at a single shared Companion instance that carries no
 * members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    @Nullable
    Object execute(@NonNull Continuation<? super Unit> continuation);

    final class Companion {
        /**
         * Built through the int constructor, whose argument is not read.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int unused) {}
    }
}
