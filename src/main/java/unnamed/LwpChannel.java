/*
 * Subclass of LwpTransmission that adds no behavior; its constructor hands the executor,
 * extension, schedule engine, context and both PendingIntents straight to the superclass.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.lwp.LwpTransmission;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

public class LwpChannel extends LwpTransmission {

    public LwpChannel(IOExecutor connector, Extension transport, ScheduleEngine aliveManager, Context context, PendingIntent pi, PendingIntent pi2) {
        super(connector, transport, aliveManager, context, pi, pi2);
    }
}
