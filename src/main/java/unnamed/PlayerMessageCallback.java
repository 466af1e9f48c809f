package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.source.c;

/**
 * Hands every message of the handler to {@link c}.
 */
public final class PlayerMessageCallback implements Handler.Callback {
    public final c player;

    public PlayerMessageCallback(c player) {
        this.player = player;
    }

    @Override
    public final boolean handleMessage(Message message) {
        c.H0(this.player, message);
        // Returning true marks every message handled, so the Handler's own handleMessage is never
        // called.
        return true;
    }
}
