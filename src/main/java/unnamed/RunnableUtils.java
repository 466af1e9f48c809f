/*
 * Wraps a Kotlin () -> Unit function in a Runnable. Each run invokes the function once and
 * discards its Unit result.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * 把 () -> Unit 视为Runnable
 */
public final class RunnableUtils {

    @NonNull
    public static final Runnable toRunnable(final @NonNull Function0<Unit> function) {
        // Each call makes a new wrapper, so wrapping the same function twice gives two distinct
        // Runnables.
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                function.invoke();
            }
        };
        return runnable;
    }

}
