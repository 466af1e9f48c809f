/*
 * Helpers for getting the Main coroutine dispatcher from a DispatcherProvider and for failing when
 * it cannot be built. tryCreateDispatcher hands any failure to throwMissingMain. That method
 * rethrows the original throwable unchanged or, given none, throws an IllegalStateException that
 * asks for a Main dispatcher module.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcherUtilsKt {

    @NonNull
    public static final String SERVICE_LOADER_PROPERTY = "kotlinx.coroutines.fast.service.loader";
    public static final boolean MAIN_DISPATCHER_FAILED = false;

    public static void checkMainDispatcher() {
    }

    @InternalApi
    public static final boolean isMissingMain(@NonNull MainCoroutineDispatcher missingMain) {
        // True only when the object returned by A2() is a NullCoroutineDispatcher.
        return missingMain.A2() instanceof NullCoroutineDispatcher;
    }

    @NonNull
    @InternalApi
    public static final MainCoroutineDispatcher tryCreateDispatcher(@NonNull DispatcherProvider createMainDispatcher, @NonNull List<? extends DispatcherProvider> allFactories) {
        try {
            return createMainDispatcher.createDispatcher(allFactories);
        } catch (Throwable th) {
            throwMissingMain(th, createMainDispatcher.getErrorHint());
            // Never reached, since throwMissingMain always throws; it ends this path without a
            // return value.
            throw null;
        }
    }

    public static NullCoroutineDispatcher throwMissingMain$default(Throwable th, String str, int i, Object obj) {
        // Bit 0 of the mask drops the throwable and bit 1 drops the hint, so mask 3 always ends in
        // the IllegalStateException.
        throwMissingMain((i & 1) != 0 ? null : th, (i & 2) != 0 ? null : str);
        throw null;
    }

    // Rethrows the given cause unchanged, or reports the missing Main dispatcher when there is none.
    public static final NullCoroutineDispatcher throwMissingMain(Throwable th, String str) {
        try {
            if (th != null) {
                throw th;
            }
            missingMainDispatcher();
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    /**
     * The cast to the type parameter is erased, so a checked Throwable leaves without being
     * declared or wrapped. The method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
