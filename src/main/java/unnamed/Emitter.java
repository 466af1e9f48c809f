package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Java view of a suspending call: the result may be the coroutine suspension marker.
 */
public interface Emitter<T> {
    @Nullable2
    Object emit(T t, @NonNull Continuation<? super Unit> continuation);
}
