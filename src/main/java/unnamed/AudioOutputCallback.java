/*
 * Listener whose invoke casts each event object to AudioOutput.a_2 and calls its c method; both
 * constructors keep no state.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioOutput;

public final class AudioOutputCallback implements EventDispatcher2.Listener {
    public AudioOutputCallback() {
    }

    @Override
    public final void invoke(Object obj) {
        ((AudioOutput.a_2) obj).c();
    }

    public AudioOutputCallback(int i) {
    }
}
