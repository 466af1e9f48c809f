package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * The long link's keep-alive alarm helper (HeartbeatManager, ConnectKeepAlive and GaeaLwpConnection
 * tell it each next wake-up): schedule sets a system alarm at the trigger time for the first intent
 * (keep-alive / update / request) and one for the second intent (reconnect / operate / response) an
 * interval later, should the first wake-up not have moved the schedule on; cancel drops both.
 */
public class TripleStringConverter {
    public final AlarmManager alarmManager;
    public final PendingIntent firstIntent;
    public final PendingIntent secondIntent;

    public TripleStringConverter(Context context, PendingIntent firstIntent, PendingIntent secondIntent) {
        this.alarmManager = context != null ? (AlarmManager) context.getSystemService(Context.ALARM_SERVICE) : null;
        this.firstIntent = firstIntent;
        this.secondIntent = secondIntent;
    }

    public void schedule(long triggerAtMillis, long interval) {
        if (alarmManager == null) {
            return;
        }
        if (firstIntent != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, firstIntent);
        }
        if (secondIntent != null && interval > 0) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis + interval, secondIntent);
        }
    }

    public void cancel() {
        if (alarmManager == null) {
            return;
        }
        if (firstIntent != null) {
            alarmManager.cancel(firstIntent);
        }
        if (secondIntent != null) {
            alarmManager.cancel(secondIntent);
        }
    }
}
