package unnamed;

import com.alibaba.dalrinia.core.Environment;
import com.alibaba.dalrinia.core.StartupRecoveryFailure;
import com.alibaba.dalrinia.core.StartupRecoveryState;
import com.alibaba.dalrinia.core.StartupRecoveryState2;

import kotlin.coroutines.Continuation;

public interface StartupRecovery {
    @NonNull3
    Companion COMPANION = Companion.INSTANCE;

    @Nullable2
    StartupRecoveryOperation start();

    @Nullable2
    StartupRecoveryOperation retry();

    /**
     * Returns Object because, as a Kotlin suspend function, it may return the coroutine suspension
     * marker instead of a failure value.
     */
    @Nullable2
    Object recover(@NonNull3 StartupRecoveryOperation input, @NonNull3 Environment env, @NonNull3 CallbackData callback, @NonNull3 Continuation<? super StartupRecoveryFailure> continuation);

    @Nullable2
    StartupRecoveryOperation applyStrategy(@NonNull3 StartupRecoveryOperation input, @NonNull3 StartupRecoveryState strategy);

    @NonNull3
    StartupRecoveryState2 getOptions();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int marker) {
        }
    }
}
