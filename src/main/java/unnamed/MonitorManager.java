package unnamed;

/**
 * The client's monitors by class (MoziClient2.getMonitorManager; P2PMediaForwardServiceImpl asks it for the
 * AudioEnergyMonitor). stand-in: no evidence of the engine's behaviour: it holds none, so the caller keeps its default sample rate.
 */
public final class MonitorManager {
    public static final MonitorManager NONE = new MonitorManager();

    private MonitorManager() {
    }

    public <T> T getMonitor(Class<T> monitorClass) {
        return null;
    }
}
