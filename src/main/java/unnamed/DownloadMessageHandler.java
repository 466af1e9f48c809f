/*
 * Handler callback that passes every message, with the held manager, to the static c.b and returns
 * true, so the Handler's own handleMessage is skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.offline.c;

public final class DownloadMessageHandler implements Handler.Callback {

    public final c manager;

    public DownloadMessageHandler(c manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        c.b(manager, message);
        return true;
    }
}
