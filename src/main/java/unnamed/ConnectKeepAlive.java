/*
 * Keeps a connection alive by scheduling reconnect attempts after the transmission disconnects or
 * fails, and by asking it to connect on network changes and on return to the foreground.
 * NetworkListener2 turns transmission callbacks into scheduleNextConnect or cancelNextConnect
 * calls. Each scheduled attempt is armed twice, as an AlarmManager broadcast and a main-thread
 * Handler post, and AlarmReceiver handles both and cancels the other. start() registers receivers
 * and callbacks and stop() undoes them. Connect work runs on one HandlerExecutor.
 */
package unnamed;


import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.keepalive.IInnerNetworkListener;
import com.selrovel.protocol.android.keepalive.KeepAliveAlarmRules;
import com.selrovel.protocol.android.keepalive.SmartBuildConnectionInterval;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.android.lwp.LwpRequestConnection;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.util.Random;

/**
 * Build connection.
 */
public class ConnectKeepAlive {

    public IOExecutor executor;
    public Transmission transmission;

    public NetworkListener2 networkListener;

    /**
     * Shared by the alarm PendingIntent and the IntentFilter of alarmReceiver; both must match for
     * the alarm broadcast to arrive.
     */
    public final String connectEventAction = "CONNECT_EVENT";
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    public AlarmReceiver alarmReceiver;
    public SmartBuildConnectionInterval connectInterval;
    public BroadcastReceiver networkChangeReceiver;
    /**
     * Makes repeated start() or stop() calls no-ops; it is written only inside those synchronized
     * methods.
     */
    public volatile boolean started = false;
    public Random random = new Random();
    public TripleStringConverter intervalListener;
    public Context context;
    public Handler handler;

    public ForegroundListener foregroundListener;

    public ConnectKeepAlive(Transmission transmission, Context context,
                     PendingIntent requestConnectionPendingIntent,
                     PendingIntent responseConnectionPendingIntent) {
        this.context = context.getApplicationContext();
        this.executor = new HandlerExecutor("conn-keep-alive");
        this.foregroundListener = new ForegroundListener();
        this.transmission = transmission;
        // Once start() registers it, each connectivity broadcast moves work onto executor, which
        // snapshots the active network, stores it and hands it to the transmission.
        this.networkChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, Intent intent) {
                executor.submitTask(new IOExecutor.Task2("conn-keep-alive") {
                    @Override
                    public void run() {
                        Network.State2 state2 = AndroidUtils.getActiveNetworkSnapshot(context, false, false);
                        AndroidUtils.setWifiSnapshot(state2);
                        ConnectKeepAlive.this.transmission.onStateChanged(state2);
                    }
                });
            }
        };
        // Runs in the constructor so that handler, alarmManager and alarmIntent are set before any
        // listener callback reaches scheduleAlarm.
        initAlarmAndListeners(requestConnectionPendingIntent, responseConnectionPendingIntent);
    }

    public final TripleStringConverter createIntervalListener(
            Context context, PendingIntent requestConnectionPendingIntent,
            PendingIntent responseConnectionPendingIntent) {
        return new TripleStringConverter(context, requestConnectionPendingIntent, responseConnectionPendingIntent);
    }

    public final void cancelAlarm() {
        if (null == alarmManager) {
            return;
        }
        // On the main thread the cancel is queued and finishes after this call returns; elsewhere
        // it runs inline. Errors are only logged.
        if (AndroidUtils.isMainThread()) {
            // cancel off the main thread
            executor.submitTask(new IOExecutor.Task2("cancel-alarm") {
                @Override
                public void run() {
                    try {
                        alarmManager.cancel(alarmIntent);
                    } catch (Exception e) {
                        TraceLogger.errorWithThrowable("[build_connect] alarm cancel err", e);
                    }
                }
            });
        } else {
            try {
                alarmManager.cancel(alarmIntent);
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[build_connect] alarm cancel err", e);
            }
        }
    }

    /**
     * Called when the transmission connects: it resets the failure state kept by connectInterval
     * and drops any armed alarm. connectInterval is created lazily here or in scheduleNextConnect,
     * whichever runs first.
     */
    public final void cancelNextConnect() {
        TraceLogger.info("[build_connect] cancel next connect");
        if (null == connectInterval) {
            connectInterval = new SmartBuildConnectionInterval(context);
        }
        connectInterval.resetFailState();
        cancelAlarm();
    }

    public void initAlarmAndListeners(PendingIntent requestConnectionPendingIntent, PendingIntent responseConnectionPendingIntent) {
        handler = new Handler(Looper.getMainLooper());
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(connectEventAction);
        // On API 34 and up, with a target of 34 or higher, the intent is pinned to this package,
        // matching the not-exported receiver registration in scheduleAlarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.setPackage(context.getPackageName());
        }
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntentCompat.mutableFlags(false, 0));
        networkListener = new NetworkListener2();
        // Because the listener is attached here, transmission callbacks reach it from construction
        // on, before start() is called.
        transmission.addListener(networkListener);
        intervalListener = createIntervalListener(context, requestConnectionPendingIntent, responseConnectionPendingIntent);
    }

    public boolean isConnected() {
        return null == transmission? false : transmission.isConnected();
    }

    /**
     * True when the transmission is DISCONNECTED or reconnecting; false when there is no
     * transmission.
     */
    public boolean needsConnect() {
        if (transmission != null) {
            boolean disconnected = transmission.getStatus() == LwpRequestConnection.Status.DISCONNECTED;
            boolean isConnecting = transmission.isReconnecting();
            if (disconnected || isConnecting) {
                return true;
            }
        }
        return false;
    }

    /**
     * triggerTime is wall-clock time for the alarm, while interval is the delay for the Handler
     * post on the uptime clock.
     */
    public final void scheduleAlarm(long triggerTime, long interval) {
        // The lock lets only one caller register alarmReceiver; stop() unregisters it and sets it
        // to null, so the next call registers it again.
        synchronized (this) {
            if (alarmReceiver == null) {
                alarmReceiver = new AlarmReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(connectEventAction);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                        && CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    context.registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(alarmReceiver, filter);
                }
            }
            // Main-thread backup for the same attempt: if this post runs first, run() cancels the
            // alarm; if the alarm comes first, onReceive removes this post.
            handler.postAtTime(alarmReceiver, SystemClock.uptimeMillis() + interval);
        }

        int alarmType = AlarmManager.RTC_WAKEUP;
        // When KeepAliveAlarmRules.shouldAlarm rejects the interval, an RTC alarm is used, which
        // does not wake the device.
        if (!KeepAliveAlarmRules.shouldAlarm(interval)) {
            TraceLogger.info("[build_connect]] next alarm RTC");
            alarmType = AlarmManager.RTC;
        }

        try {
            // Exact delivery is used only when the app may schedule exact alarms. A failure is
            // logged, and the Handler post still stands.
            if (CommonUtils.canScheduleExactAlarms(context)) {
                alarmManager.setExact(alarmType, triggerTime, alarmIntent);
            } else {
                alarmManager.set(alarmType, triggerTime, alarmIntent);
            }
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("[build_connect] set alarm err ", e);
        }
    }

    /**
     * After a disconnect, a random delay is added: 0 to 499 ms in the foreground, 0 to 9999 ms in
     * the background. So a 3000 ms interval in the background becomes 3000 to 12999 ms. After a
     * failure (false), the interval is used as returned.
     */
    public final void scheduleNextConnect(boolean disconnected) {
        try {
            if (null == connectInterval) {
                connectInterval = new SmartBuildConnectionInterval(context);
            }
            int interval = connectInterval.getBuildConnectionInterval();
            if (disconnected) {
                int baseRandom = 500;
                if (!Foreground.getInstance().isForeground()) {
                    baseRandom = 10000;
                }
                interval += random.nextInt(baseRandom);
            }
            TraceLogger.infoFormatted("[build_connect] next connect interval %d", interval);
            final long triggerAtTime = System.currentTimeMillis() + interval;
            scheduleAlarm(triggerAtTime, interval);
            if (null != intervalListener) {
                intervalListener.schedule(triggerAtTime, interval);
            }
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[build_connect] start err", e);
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        if (transmission == null) {
            return;
        }
        started = true;
        TraceLogger.infoFormatted("[build_connect] status %s", transmission.getStatus());
        // Checked here and again on executor before starting a session, since the status can
        // change before the task runs.
        if (needsConnect()) {
            executor.submitTask(new IOExecutor.Task2("keep-alive-start") {
                @Override
                public void run() {
                    if (needsConnect()) {
                        TraceLogger.info("[build_connect] start keepalive & connect");
                        transmission.onSessionChanged(true);
                    }
                }
            });
        }
        try {
            context.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[build_connect] init network change receiver err", e);
        }

        Foreground.getInstance().addCallback(foregroundListener);

        if (networkListener != null) {
            // Removed first so the listener added at construction is not registered twice.
            transmission.removeListener(networkListener);
            transmission.addListener(networkListener);
        }
    }

    /**
     * If unregistering a receiver throws, the error is caught so the remaining steps still run.
     * Once networkListener is detached, transmission callbacks no longer schedule reconnects until
     * start() runs again.
     */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        TraceLogger.info("[build_connect] stop conn keepalive");
        started = false;
        if (alarmReceiver != null) {
            try {
                context.unregisterReceiver(alarmReceiver);
            } catch (Throwable throwable) {
            }
            // Removes any pending Handler backup so it cannot fire after stop.
            handler.removeCallbacks(alarmReceiver);
            alarmReceiver = null;
        }

        Foreground.getInstance().removeCallback(foregroundListener);

        try {
            context.unregisterReceiver(networkChangeReceiver);
        } catch (Throwable throwable) {
            TraceLogger.errorWithThrowable("[build_connect] unregister network change receiver err", throwable);
        }

        cancelAlarm();

        if (null != intervalListener) {
            intervalListener.cancel();
        }

        if (null != transmission) {
            if (networkListener != null) {
                transmission.removeListener(networkListener);
            }
        }
    }

    /**
     * Receives both triggers of an attempt: onReceive for the alarm broadcast and run for the
     * Handler post. Each cancels the other trigger and then, on executor, calls
     * transmission.onReady only if a connection is still needed.
     */
    public class AlarmReceiver extends BroadcastReceiver implements Runnable {

        public final void connectIfNeeded(final String source) {
            if (needsConnect()) {
                TraceLogger.infoFormatted("[build_connect] alarm/handle received from %s & connect", source);
                transmission.onReady();
            }
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            handler.removeCallbacks(this);
            executor.submitTask(new IOExecutor.Task2("build-connect") {
                @Override
                public void run() {
                    connectIfNeeded("receiver");
                }
            });
        }

        @Override
        public void run() {
            cancelAlarm();
            executor.submitTask(new IOExecutor.Task2("build-connect-run") {
                @Override
                public void run() {
                    connectIfNeeded("handle");
                }
            });
        }
    }

    /**
     * A connect clears any pending attempt. A disconnect schedules one with jitter, and a failure
     * schedules one without. DestroyCloseException skips scheduling, and so does StopException for
     * failures.
     */
    public class NetworkListener2 extends IInnerNetworkListener {

        @Override
        public void onConnected() {
            cancelNextConnect();
        }

        @Override
        public void onDisconnected(Exception e) {
            if (!(e instanceof LwsConnection.DestroyCloseException)) {
                TraceLogger.infoFormatted("[build_connect] onDisconnected, start next connect %s", e);
                scheduleNextConnect(true);
            }
        }

        @Override
        public void onFailed(Exception e) {
            if (!(e instanceof LwsConnection.DestroyCloseException) && !(e instanceof Connection.StopException)) {
                TraceLogger.info("[build_connect] onConnectFailed, schedule next connect");
                scheduleNextConnect(false);
            }
        }

    }

    /**
     * Only the foreground transition acts, repeating the check-then-start-session steps of start()
     * on executor.
     */
    public class ForegroundListener implements Foreground.StatusCallback {
        @Override
        public void onForeground() {
            if (needsConnect()) {
                executor.submitTask(new IOExecutor.Task2("went-foreground-task") {
                    @Override
                    public void run() {
                        if (needsConnect()) {
                            transmission.onSessionChanged(true);
                        }
                    }
                });
            }
        }

        @Override
        public void onBackground() {
        }
    }
}
