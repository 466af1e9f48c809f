package unnamed;

/**
 * Holds the callback a voice-mix input helper reports its session to (the rich edit toolbar
 * implements it).
 */
public final class VoiceCallbackHolder {

    private VoiceCallbackHolder() {
    }

    public interface Callback {

        void onStart();

        void onVolumeChanged(int volume);

        void onHide();

        void onFinish();
    }
}
