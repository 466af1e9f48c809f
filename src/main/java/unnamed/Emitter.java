/*
 * Takes one value of T together with a Kotlin Continuation and returns a nullable Object, the
 * calling shape of a Kotlin suspend function.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Emitter<T> {
    @Nullable
    Object emit(T t, @NonNull Continuation<? super Unit> continuation);
}
