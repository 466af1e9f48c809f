/*
 * Callback object holding an analytics event and a PlaybackException. invoke ignores its argument,
 * and this class never reads either field.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.analytics.a_2;

public final class PlaybackErrorDispatch implements AudioSinkRegistry.ActionCallback2 {
    public final a_2.b event;
    public final PlaybackException error;

    public PlaybackErrorDispatch(a_2.b event, PlaybackException error) {
        this.event = event;
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        // Nothing is forwarded to the listener for this event.
    }
}
