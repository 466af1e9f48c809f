package unnamed;

/**
 * The conference's audio (IConfSession.getConfAudio): the local microphone switch.
 */
public interface ConfAudio {
    boolean isMicEnabled();

    void setMicEnabled(boolean enabled);
}
