package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SuspendableSource<T> extends qk4<T>{
    @Override
    @Nullable2
    Object a(@NonNull3 final sk4<? super T> collector, @NonNull3 final Continuation<?> continuation);

    /**
     * Besides the suspending call, exposes its items directly as a non-null list.
     */
    @NonNull3
    List<T> getItems();
}
