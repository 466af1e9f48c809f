package com.selrovel.protocol.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import unnamed.IpcService;

/**
 * The long link's service (MainLwpService in the main process): LwpManager's keep-alive alarms start
 * it; it sets the link up once when created (onServiceInit) and, while it runs, keeps a reboot alarm
 * that starts it again after getRebootInterval.
 */
public abstract class LWPService extends Service implements IpcService {

    /** The reboot alarm's interval: a day. */
    public static final int REBOOT_INTERVAL_MS = 24 * 60 * 60 * 1000;

    public static final String ACTION_REBOOT = "lwp_reboot";

    /** The class the alarms start (the concrete service). */
    public abstract Class<?> getServiceClass();

    public abstract void onServiceInit();

    public abstract boolean isPushProcess();

    public abstract boolean isSingleProcessMode();

    public abstract void startRebootAlarm();

    @Override
    public void onCreate() {
        super.onCreate();
        onServiceInit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRebootAlarm();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean isRebootAlarmSet() {
        return rebootIntent(this, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public int getRebootInterval() {
        return REBOOT_INTERVAL_MS;
    }

    public void scheduleRebootAlarm(Context context, int interval) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
                    rebootIntent(context, 0));
        }
    }

    private PendingIntent rebootIntent(Context context, int flags) {
        return PendingIntent.getService(context, 2, new Intent(context, getServiceClass()).setAction(ACTION_REBOOT), flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
