/*
 * fetch takes a Kotlin Continuation that completes with Unit and returns a nullable Object.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendFetcher {
    @Nullable
    Object fetch(@NonNull Continuation<? super Unit> continuation);
}
