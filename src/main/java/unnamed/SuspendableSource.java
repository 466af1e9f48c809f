/*
 * Extends qk4 by overriding a, which takes a collector and a coroutine Continuation and may return
 * null, and by exposing a non-null item list.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface SuspendableSource<T> extends qk4<T>{
    @Override
    @Nullable
    Object a(@NonNull final sk4<? super T> collector, @NonNull final Continuation<?> continuation);

    @NonNull
    List<T> getItems();
}
