/*
 * Declares a Job2 that reports a CancellationException, and supplies static default bodies for the
 * coroutine-context operations such a job inherits. The fold, get, minusKey and plus defaults
 * delegate to CoroutineContext.Element.DefaultImpls, so a handle behaves as a one-element context
 * under its own key. plusJob is marked as an error to use and simply returns the right-hand job.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

@DeprecatedApi(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalApi
public interface CoroutineJobHandle extends Job2 {

    public static final class JobDefaultImpls {
        @DeprecatedApi(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
        public static void cancelDefault(CoroutineJobHandle handle) {
            // Passes a null cause, so the no-argument cancel is the same as cancel(null).
            handle.cancel(null);
        }

        public static <R> R foldContext(@NonNull CoroutineJobHandle handle, R initial, @NonNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(handle, initial, operation);
        }

        @Nullable
        public static <E extends CoroutineContext.Element> E getElement(@NonNull CoroutineJobHandle handle, @NonNull CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(handle, key);
        }

        @NonNull
        public static CoroutineContext minusKey(@NonNull CoroutineJobHandle handle, @NonNull CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(handle, key);
        }

        @NonNull
        public static CoroutineContext plusContext(@NonNull CoroutineJobHandle handle, @NonNull CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(handle, context);
        }

        @DeprecatedApi(level = DeprecationLevel.ERROR, message = "Operator '+' on two Job objects is meaningless. Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. The job to the right of `+` just replaces the job the left of `+`.")
        @NonNull
        public static Job2 plusJob(@NonNull CoroutineJobHandle handle, @NonNull Job2 other) {
            // Returns other unchanged and drops handle, so handle + other is just other, as the
            // annotation's message describes.
            return other;
        }
    }

    @NonNull
    @InternalApi
    CancellationException getCancellationException();
}
