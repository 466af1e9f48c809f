package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's audio focus for calls: a conference takes the focus when it starts joining, and every
 * listener hears how the focus changes afterwards (a phone call or another app taking it).
 */
public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public interface FocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    public static volatile AudioFocusManager instance;

    public final AudioManager audioManager;
    public final List<FocusChangeListener> listeners = new CopyOnWriteArrayList<>();

    private AudioFocusManager(Context context) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(FocusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FocusChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes the focus for voice communication; true when granted.
     */
    public boolean requestFocus() {
        return audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        for (FocusChangeListener listener : listeners) {
            listener.onAudioFocusChange(focusChange);
        }
    }
}
