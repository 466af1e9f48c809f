/*
 * Casts each dispatched event object to AudioOutputProvider.c and calls its a() method; the
 * int-taking constructor does nothing extra.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioOutputProvider;

public final class AudioReleaseCallback implements EventDispatcher2.Listener {
    public AudioReleaseCallback() {}

    @Override
    public final void invoke(Object obj) {
        ((AudioOutputProvider.c) obj).a();
    }

    public AudioReleaseCallback(int i) {}
}
