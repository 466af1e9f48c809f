/*
 * Readiness, priority and release contract whose awaitResult is a Kotlin suspend function taking a
 * Continuation.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Releasable5 {
    public boolean isReady();

    public int getPriority();

    @Nullable
    public Object awaitResult(@NonNull Continuation<? super Unit> continuation);

    public void release();
}
