package unnamed;

/**
 * The native analytics event source as its owners use it: shut down when the app's dependencies close.
 */
public interface AnalyticsEventSourceBridgeInterface {

    void shutdown();
}
