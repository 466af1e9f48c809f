package unnamed;

/**
 * The session's audio settings as ConfAudioProcessor reads them (IConfSession.getAudioConfig).
 * stand-in: no evidence of the engine's behaviour: no mode is forced and the local audio is not reported enabled.
 */
public final class ConfAudioConfig {
    public static final ConfAudioConfig INSTANCE = new ConfAudioConfig();

    private ConfAudioConfig() {
    }

    public boolean isNormalModeForced() {
        return false;
    }

    public boolean isMediaModeForced() {
        return false;
    }

    public boolean isLocalAudioEnabled() {
        return false;
    }
}
