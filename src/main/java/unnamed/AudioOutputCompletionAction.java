/*
 * Listener that, when invoked, casts its argument to AudioOutput.a_2 and calls d(); both
 * constructors do nothing.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioOutput;

public final class AudioOutputCompletionAction implements EventDispatcher2.Listener {
    public AudioOutputCompletionAction() {
    }

    @Override
    public final void invoke(Object audioListener) {
        ((AudioOutput.a_2) audioListener).d();
    }

    public AudioOutputCompletionAction(int i) {
    }
}
