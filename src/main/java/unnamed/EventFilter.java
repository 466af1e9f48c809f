package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface EventFilter {
    /**
     * Hands the task on to run; true when it was accepted.
     */
    boolean matches(@NonNull Function0<Unit> function);


}
