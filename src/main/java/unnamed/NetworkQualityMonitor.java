package unnamed;

import com.selrovel.protocol.android.log.TraceLogger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main process's receiver of the long link's network-quality events (Gaea's TYPE_NETWORK_WEAK
 * and TYPE_SPEED_WITH_CELLULAR, GaeaLwpConnection): it tells its listeners. Written from
 * GaeaLwpConnection's calls; the first commit's class is lost. GUESS: who listens (nothing registers
 * yet; the events are logged).
 */
public final class NetworkQualityMonitor {
    private static final NetworkQualityMonitor INSTANCE = new NetworkQualityMonitor();

    public interface QualityListener {
        void onNetworkWeak();

        void onSpeedWithCellular();
    }

    private final CopyOnWriteArrayList<QualityListener> listeners = new CopyOnWriteArrayList<QualityListener>();

    private NetworkQualityMonitor() {
    }

    public static NetworkQualityMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(QualityListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(QualityListener listener) {
        listeners.remove(listener);
    }

    /** The link found the network weak. */
    public void onNetworkWeak() {
        TraceLogger.info("[quality] network weak");
        for (QualityListener listener : listeners) {
            listener.onNetworkWeak();
        }
    }

    /** The device moves fast on a cellular network. */
    public void onSpeedWithCellular() {
        TraceLogger.info("[quality] speed with cellular");
        for (QualityListener listener : listeners) {
            listener.onSpeedWithCellular();
        }
    }
}
