package unnamed;

/**
 * Hears the rich edit toolbar's voice-mix input: its voice-mix button clicked, and a voice session
 * starting.
 */
public interface VoiceMixInputListener {

    void onStart();

    void onButtonClick();
}
