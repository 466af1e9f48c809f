package unnamed;

/** Told on the main thread when IdleStateMonitor's idle period starts and stops. */
public interface IdleObserver {
    void onIdleStart();

    void onIdleStop();
}
