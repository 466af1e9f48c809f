package unnamed;

/**
 * The host a rich input panel or voice panel reports voice input to: the rich input panel's host
 * opens its emotion/voice panel when voice input is asked for.
 */
public interface VoiceInputListener {
    void onVoiceInput();
}
