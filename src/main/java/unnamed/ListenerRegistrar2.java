package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface ListenerRegistrar2 {
    /**
     * Registers a no-argument listener. The caller keeps the returned AutoCloseable.
     */
    @NonNull3
    AutoCloseable subscribe(@NonNull3 Function0<Unit> listener);
}
