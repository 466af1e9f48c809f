package unnamed;

/**
 * Whether the device has a usable network, as the HTTP DNS SDK's NetworkMonitor last saw it on a
 * connectivity change (it publishes every change, losing the network included). One per process.
 */
public class NetworkStateNotifier {

    private volatile boolean networkAvailable = true;

    public void setNetworkAvailable(boolean available) {
        this.networkAvailable = available;
    }

    public static class Holder {
        private static final NetworkStateNotifier INSTANCE = new NetworkStateNotifier();

        public static NetworkStateNotifier getInstance() {
            return INSTANCE;
        }
    }
}
