package unnamed;

/**
 * Listener for enabled changes, for errors reported as a state string, and for readiness.
 */
public interface LifecycleListener4 {
    void onEnabledChanged(boolean enabled);

    void onError(@NonNull3 String state);

    void onReady();
}
