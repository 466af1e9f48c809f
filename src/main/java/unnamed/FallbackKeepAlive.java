package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.selrovel.protocol.android.lwp.Transmission;

/**
 * The keep-alive DualConnectionTransmission starts while it has no connection yet (ConnectKeepAlive
 * otherwise). Written from its one call; the first commit's body is lost. GUESS: it behaves as
 * ConnectKeepAlive (the same alarms and reconnect), and the extra int is the count of reconnects
 * already made (0 from the transmission), kept for the subclass's callers.
 */
public class FallbackKeepAlive extends ConnectKeepAlive {
    public final int attempts;

    public FallbackKeepAlive(Transmission transmission, Context context,
                             PendingIntent requestConnectionPendingIntent,
                             PendingIntent responseConnectionPendingIntent, int attempts) {
        super(transmission, context, requestConnectionPendingIntent, responseConnectionPendingIntent);
        this.attempts = attempts;
    }
}
