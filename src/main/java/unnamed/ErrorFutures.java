/*
 * failed returns a wp6 future already completed with the given throwable through
 * ResolvableValueFuture.setException.
 */
package unnamed;

import android.annotation.NonNull;

public class ErrorFutures {
    @NonNull
    public static <T> wp6<T> failed(@NonNull Throwable throwable) {
        ResolvableValueFuture<T> future = ResolvableValueFuture.create();
        future.setException(throwable);
        return future;
    }
}
