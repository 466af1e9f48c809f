package unnamed;

/**
 * Told whether the global voice input is to be shown (VoiceInputVisibilityListener hands it to
 * its activity's voice overlay).
 */
public interface VisibilityCallback {
    void setVoiceInputVisible(boolean visible);
}
