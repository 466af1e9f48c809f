/*
 * Listener notification that casts its argument to AudioOutput.a_2 and calls its a method with the
 * stored currentTimeUs.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioOutput;

public final class LongValueAction implements ListenerNotifier.Listener {
    public final long currentTimeUs;

    public LongValueAction(long currentTimeUs) {
        this.currentTimeUs = currentTimeUs;
    }

    @Override
    public final void invoke(Object obj) {
        ((AudioOutput.a_2) obj).a(this.currentTimeUs);
    }
}
