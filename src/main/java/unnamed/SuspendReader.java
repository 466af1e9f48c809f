/*
 * Reader whose read is a suspending call completing with Unit or returning the coroutine
 * suspension marker, plus close and a cancellation query.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendReader {

    @Nullable
    Object read(@NonNull Continuation<? super Unit> continuation);

    void close();

    boolean isCancelled();

}
