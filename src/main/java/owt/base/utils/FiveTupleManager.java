package owt.base.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide list of the local (host candidate) addresses the audio-carrying peer connections
 * gathered; observers (the modem kit component) are told the whole list each time one is added.
 */
public final class FiveTupleManager {

    /** One local address: IP and port. */
    public static final class Address {
        private final String ip;
        private final int port;

        public Address(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Address)) {
                return false;
            }
            Address other = (Address) o;
            return port == other.port && (ip == null ? other.ip == null : ip.equals(other.ip));
        }

        @Override
        public int hashCode() {
            return 31 * (ip == null ? 0 : ip.hashCode()) + port;
        }

        @Override
        public String toString() {
            return ip + ":" + port;
        }
    }

    /** Told the current list whenever a local address is added. */
    public interface LocalAddressObserver {
        void onLocalAddress(List<Address> addresses);
    }

    private static final FiveTupleManager INSTANCE = new FiveTupleManager();

    private final List<Address> localAddresses = new CopyOnWriteArrayList<>();
    private final List<LocalAddressObserver> observers = new CopyOnWriteArrayList<>();

    private FiveTupleManager() {
    }

    public static FiveTupleManager getInstance() {
        return INSTANCE;
    }

    /** Adds the address once and tells every observer the whole list. */
    public void addLocalAddress(Address address) {
        if (address == null
                || !((CopyOnWriteArrayList<Address>) localAddresses).addIfAbsent(address)) {
            return;
        }
        List<Address> snapshot = getLocalAddressList();
        for (LocalAddressObserver observer : observers) {
            observer.onLocalAddress(snapshot);
        }
    }

    public List<Address> getLocalAddressList() {
        return new ArrayList<>(localAddresses);
    }

    public void addObserver(LocalAddressObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(LocalAddressObserver observer) {
        observers.remove(observer);
    }

    /** Forgets the addresses gathered so far. */
    public void reset() {
        localAddresses.clear();
    }
}
