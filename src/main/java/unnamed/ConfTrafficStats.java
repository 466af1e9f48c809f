package unnamed;

/**
 * The session's traffic statistics ConfAudioProcessor reports its volume switches to (IConfSession.getTrafficStats).
 * stand-in: no evidence of the engine's behaviour: reportEvent records nothing.
 */
public final class ConfTrafficStats {
    public static final ConfTrafficStats INSTANCE = new ConfTrafficStats();

    private ConfTrafficStats() {
    }

    public void reportEvent(String key, String value) {
    }
}
