package unnamed;

import kotlin.Unit;

public interface EventFilter {
    /**
     * Decides whether an event passes, given a provider of unit values.
     */
    boolean matches(@NonNull3 ValueProvider<Unit> function);


}
