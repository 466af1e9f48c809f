/*
 * Three string constants, CREATED, RUNNING and SUSPENDED, each equal to its own name.
 */
package unnamed;

import android.annotation.NonNull;

public final class LifecycleState {
    @NonNull
    public static final String CREATED = "CREATED";
    @NonNull
    public static final String RUNNING = "RUNNING";
    @NonNull
    public static final String SUSPENDED = "SUSPENDED";
}
