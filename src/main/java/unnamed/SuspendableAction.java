package unnamed;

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

    @bn8
    Companion COMPANION = Companion.INSTANCE;

    boolean isCancelled();

    /**
     * Kotlin suspend function that takes the caller's Continuation and can return a suspension
     * marker instead of a result.
     */
    @yo8
    Object execute(@bn8 Continuation<? super Unit> continuation);
}
