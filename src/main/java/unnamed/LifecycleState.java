package unnamed;

/**
 * The state names; each value equals its constant's name.
 */
public final class LifecycleState {
    @NonNull3
    public static final String CREATED = "CREATED";
    @NonNull3
    public static final String RUNNING = "RUNNING";
    @NonNull3
    public static final String SUSPENDED = "SUSPENDED";
}
