package unnamed;

import android.annotation.NonNull;

/**
 * @param <StateT> state type.
 */
public interface StateConsumer<StateT>{

    /**
     * Receives one state per call. The annotation requires a non-null argument.
     */
    void accept(@NonNull StateT state);
}
