/*
 * Handler callback that passes every Message, together with the held ConcatenatingMediaSource2, to
 * its static H0 method.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;

public final class MessageHandler2 implements Handler.Callback {
    public final ConcatenatingMediaSource2 mediaSource;

    public MessageHandler2(ConcatenatingMediaSource2 concatenatingMediaSource2) {
        this.mediaSource = concatenatingMediaSource2;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ConcatenatingMediaSource2.H0(this.mediaSource, message);
        // Returning true marks the message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
