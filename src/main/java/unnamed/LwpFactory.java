/*
 * Static factory methods that build lwp protocol connections from the given extension, schedule
 * engine, executors, context and pending intents. The master side gets an extended connection, or
 * a QUIC-backed one when QUIC can be used. The slaver side is built from a transmission and a
 * shared pool. Each method passes its arguments through unchanged.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.lwp.MasterConnection;
import com.selrovel.protocol.android.lwp.MasterExtConnection;
import com.selrovel.protocol.android.lwp.SlaverConnection;
import com.selrovel.protocol.android.lwp.SlaverExtConnection;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.android.lwp.quic.QuicHandler;
import com.selrovel.protocol.connection.SlaverPool;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

public class LwpFactory {

	public static MasterConnection createHandler(Extension extension, ScheduleEngine engine, IOExecutor executor, Context context, PendingIntent intent, IOExecutor otherExecutor, PendingIntent otherIntent) {
        // Declared as MasterConnection, but the instance created is always a MasterExtConnection.
        return new MasterExtConnection(extension, engine, executor, context, intent, otherExecutor, otherIntent);
    }

	// Returns null when QUIC is unavailable or no schedule engine is given.
	public static MasterQuicConnection createQuicConnection(Extension extension, ScheduleEngine engine, IOExecutor executor, Context context, PendingIntent intent, IOExecutor otherExecutor, PendingIntent otherIntent) {
        // A null engine also yields null even when QUIC is available.
        if (QuicHandler.isAvailable() && engine != null) {
            return new MasterQuicConnection(extension, engine, executor, context, intent, otherExecutor, otherIntent);
        }
        return null;
    }

	public static SlaverConnection createLink(Extension extension, ScheduleEngine engine, IOExecutor executor, Transmission transmission, SlaverPool pool, IOExecutor otherExecutor) {
        // The given SlaverPool is handed to the new connection as is.
        return new SlaverExtConnection(extension, engine, executor, transmission, pool, otherExecutor);
    }
}
