package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface EventFilter {
    /**
     * Hands the task on to run; true when it was accepted.
     */
    boolean matches(@NonNull3 Function0<Unit> function);


}
