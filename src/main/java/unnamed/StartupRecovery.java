/*
 * Declares the steps of a startup recovery flow. start and retry each give an operation or null,
 * and applyStrategy turns an operation plus a StartupRecoveryState into another operation or null.
 * recover runs an operation with an Environment and CallbackData. It takes a Continuation and
 * returns Object, the Kotlin suspending-call shape, so its StartupRecoveryFailure result can
 * arrive through the continuation.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.Environment;
import com.alibaba.dalrinia.core.StartupRecoveryFailure;
import com.alibaba.dalrinia.core.StartupRecoveryState;
import com.alibaba.dalrinia.core.StartupRecoveryState2;

import kotlin.coroutines.Continuation;

public interface StartupRecovery {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    @Nullable
    StartupRecoveryOperation start();

    @Nullable
    StartupRecoveryOperation retry();

    @Nullable
    Object recover(@NonNull StartupRecoveryOperation input, @NonNull Environment env, @NonNull CallbackData callback, @NonNull Continuation<? super StartupRecoveryFailure> continuation);

    @Nullable
    StartupRecoveryOperation applyStrategy(@NonNull StartupRecoveryOperation input, @NonNull StartupRecoveryState strategy);

    @NonNull
    StartupRecoveryState2 getOptions();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int marker) {
        }
    }
}
