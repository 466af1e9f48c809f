package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.keepalive.KeepAliveAlarmRules;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.android.lwp.LwpConnection2;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 长连接保活处理
 *
 */
public class HeartbeatManager{
    /**
     * Matches the -1L that getDelay returns when a ping went out under 5 s ago, telling the
     * receiver neither to ping nor to reschedule.
     */
    public static final int NO_PING_DELAY = -1;
    /**
     * Type under which updateInterval recomputes the interval and notifies the alarm helper
     * without re-arming the timers; resetPingerInterval passes it to setForeground, where it
     * counts as false.
     */
    public static final int STOP_INTERVAL = -2;
    /**
     * Same value setAlarm picks for alarmType when it falls back to AlarmManager.RTC, the
     * wall-clock alarm that does not wake the device.
     */
    public static final int RTC_ALARM_TYPE = 1;
    /**
     * Same value as the 20000 ms literals: the minimum gap in shouldPingAt, schedulePing and the
     * background branch of getDelay.
     */
    public static final long DEFAULT_PING_INTERVAL = 20000L;
    /**
     * Same value as the 5000 ms literals: the doPing threshold, the getDelay skip window and the
     * minimum delays.
     */
    public static final long SENSITIVE_PING_DELAY = 5000L;
    /**
     * Same value as the 2000 ms arguments given to the first-ping task.
     */
    public static final long FIRST_PING_DELAY = 2000L;
    public Pinger pinger;
    public Handler handler;
    /**
     * True once a ping sent with pending=true awaits a close or heartbeat callback; read and
     * cleared together under the instance lock.
     */
    public boolean pingPending;
    /**
     * When true, setAlarm uses the non-waking RTC type whatever the interval.
     */
    public boolean useRtc;
    public KeepAliveListener listener;
    public AlarmReceiver receiver;
    /**
     * Heartbeat callbacks since the last reset; a callback that finds it above zero fails the
     * connection.
     */
    public AtomicInteger failCount;
    public Context context;
    public final String heartBeatAction = "HEART_BEAT";
    public final String pingAction = "LWP_ACTION_NETWORK_PING";

    /**
     * Created only when dispatch heartbeat is enabled; every use checks it for null.
     */
    public TripleStringConverter alarmHelper;

    public LwpConnection2 connection;

    public IOExecutor executor;
    public ForegroundCallback foregroundListener;
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    /**
     * Set by start and cleared by stop; timer firings, scheduleNext and startKeepAlive check it
     * before doing any work.
     */
    public volatile boolean keepAlive;
    /**
     * elapsedRealtime of the last markPong, or 0 when none since the last stopKeepAlive.
     */
    public volatile long lastPongTime;
    /**
     * elapsedRealtime of the last doPing call; 0 means no ping has been sent yet.
     */
    public long lastPingTime;

    public HeartbeatManager(Context context, PendingIntent updateIntent, LwpConnection2 connection, IOExecutor executor, PendingIntent operateIntent, boolean enableDispatchHeartbeat) {
        this.failCount = new AtomicInteger();
        this.keepAlive = false;
        this.pingPending = false;
        this.useRtc = false;
        this.lastPongTime = 0L;
        // Main-looper handler that carries the backup timer posted by startKeepAlive.
        this.handler = new Handler(Looper.getMainLooper());
        this.alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The application context is kept so receiver registration and alarm checks do not depend
        // on the lifetime of the context passed in.
        this.context = context.getApplicationContext();
        Intent intent = new Intent("HEART_BEAT");
        // On Android 14 and later, when the app also targets that level, the intent is made
        // explicit to this package so the alarm broadcast reaches only this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.setPackage(context.getPackageName());
        }
        // Request code 0 and a fixed action give the same PendingIntent on every use, so setAlarm
        // replaces one alarm and cancelAlarm removes it.
        this.alarmIntent = PendingIntent.getBroadcast(context,0,intent, PendingIntentCompat.mutableFlags(false, 0));
        this.initAlarmHelper(enableDispatchHeartbeat,context,updateIntent,operateIntent);
        connection.addListener(new HeartbeatManager.PingListener());
        this.foregroundListener = new HeartbeatManager.ForegroundCallback();
        Foreground.getInstance().addCallback(this.foregroundListener);
        this.connection = connection;
        this.executor = executor;
        // Created last because DefaultPinger's constructor reads this.context to obtain its
        // BeatScheduler.
        this.pinger = new HeartbeatManager.DefaultPinger(enableDispatchHeartbeat);
    }

    public final int getHeartbeatInterval(int type) {
        // 300000 ms is returned only when no pinger is set.
        return this.pinger != null ? this.pinger.computeInterval(type) : 300000;
    }

    public final void schedulePing() {
        if (this.pinger != null) {
            this.pinger.schedulePing();
        }

    }

    public final void scheduleFirstPing() {
        if (this.pinger != null) {
            this.pinger.scheduleFirstPing();
        }

    }

    public final void resetPingerInterval() {
        if (this.pinger != null) {
            // -2 is not 1, so setForeground reports false to the strategy; no timer is re-armed
            // here.
            this.pinger.setForeground(-2);
        }

    }

    public final void initAlarmHelper(boolean enableDispatchHeartbeat, Context context, PendingIntent updateIntent, PendingIntent operateIntent) {
        if (enableDispatchHeartbeat) {
            this.alarmHelper = new TripleStringConverter(context, updateIntent, operateIntent);
        }

    }

    /**
     * Connection events that steer the heartbeat; only the close, disconnect and heartbeat
     * callbacks act.
     */
    public class PingListener implements LwpConnection2.LwpListener {

        @Override
        public void onConnected(Connection connection) {

        }

        @Override
        public void onAuthenticated(Connection connection) {

        }

        @Override
        public void onSent(Connection connection) {

        }

        @Override
        public void onData(Connection connection, ByteBuffer data) {
        }

        @Override
        public void onData2(Connection connection, ByteBuffer data) {
        }

        @Override
        public void onClose(Connection connection) {
        }

        @Override
        public void onClosed(Connection connection) {
            boolean actualPingPending = false;
            // Reading and clearing in one locked step means a pending ping is consumed by at most
            // one of onClosed and onHeartbeat.
            synchronized(HeartbeatManager.this) {
                actualPingPending = HeartbeatManager.this.pingPending;
                HeartbeatManager.this.pingPending = false;
            }

            // A close while a ping is pending re-arms the timers with type 1, which setForeground
            // reports as true, and clears the failure count.
            if (actualPingPending) {
                if (HeartbeatManager.this.keepAlive) {
                    HeartbeatManager.this.updateInterval(1);
                }

                HeartbeatManager.this.failCount.set(0);
            }

        }

        @Override
        public void onStatusChanged(Connection connection) {
        }

        @Override
        public void onStopped(Connection connection) {
        }

        @Override
        public void onDisconnect(Connection connection, Throwable t) {
            TraceLogger.info("[heartbeat] Connection disconnect");
            HeartbeatManager.this.resetPingerInterval();
        }

        @Override
        public void onFailure(Connection connection, Throwable t) {
        }

        @Override
        public void onHeartbeat(Connection connection) {
            TraceLogger.info("[heartbeat] Ping failed");
            boolean actualPingPending;
            synchronized(HeartbeatManager.this) {
                actualPingPending = HeartbeatManager.this.pingPending;
                HeartbeatManager.this.pingPending = false;
            }

            // Type -1 is reported to the strategy as false before the new interval re-arms the
            // timers.
            if (HeartbeatManager.this.keepAlive) {
                HeartbeatManager.this.updateInterval(-1);
            }

            // Example: a first callback sees 0, pings again carrying the consumed pending flag and
            // sets the count to 1; a second callback before any reset sees 1, zeroes it and fails
            // the connection with PingTimeOutException.
            int failCount = HeartbeatManager.this.failCount.get();
            if (failCount > 0) {
                HeartbeatManager.this.failCount.set(0);
                HeartbeatManager.this.connection.fail(new LwsConnection.PingTimeOutException());
            } else {
                HeartbeatManager.this.ping(actualPingPending);
                HeartbeatManager.this.failCount.incrementAndGet();
            }

        }
    }
    /**
     * Only the foreground transition acts: it asks the pinger for a prompt ping.
     */
    public class ForegroundCallback implements Foreground.StatusCallback {

        @Override
        public void onForeground() {
            HeartbeatManager.this.schedulePing();
        }

        @Override
        public void onBackground() {
        }
    }
    /**
     * Forwards timer events to the strategy: startKeepAlive's onStart calls the strategy's onPause
     * and the receiver's onStop calls its onResume; both skip a null strategy.
     */
    public abstract class PingerBase extends HeartbeatManager.Pinger {
        public HeartBeatManager strategy;

        public PingerBase() {
        }

        @Override
        public void onStart() {
            if (this.strategy != null) {
                this.strategy.onPause();
            }

        }

        @Override
        public void onStop() {
            if (this.strategy != null) {
                this.strategy.onResume();
            }

        }
    }
    /**
     * Timing policy used by HeartbeatManager: computeInterval feeds updateInterval, getDelay
     * decides what a timer firing does, and setForeground reports a result type.
     */
    public abstract class Pinger {

        public abstract int computeInterval(int type);

        public abstract void onStart();

        public abstract void onStop();

        /**
         * Contract as AlarmReceiver reads it: positive means re-arm after that many ms, negative
         * means skip, zero means ping now.
         */
        public abstract long getDelay();

        public abstract void schedulePing();

        public abstract void cancelPing();

        public abstract void scheduleFirstPing();

        public abstract boolean setForeground(int type);
    }

    /**
     * doPing calls onKeepAliveStart after every ping sent with pending=true.
     */
    public interface KeepAliveListener {
        void onKeepAliveStart();

        void onPingInterval(int last, int current);
    }
    /**
     * Default timing policy backed by the BeatScheduler returned for this context and dispatch
     * flag.
     */
    public class DefaultPinger extends PingerBase {
        /**
         * elapsedRealtime at which the current interval ends; 0 when none is active, which makes
         * isDeadlineFar false.
         */
        public long nextDeadline;

        public DefaultPinger(boolean enableDispatchHeartbeat) {
            super();
            this.strategy = BeatScheduler.getInstance(HeartbeatManager.this.context, enableDispatchHeartbeat);
        }

        @Override
        public int computeInterval(int type) {
            // The result type is reported first, so the interval read next already reflects it.
            boolean foreground = this.setForeground(type);
            int interval = ((BeatScheduler)this.strategy).computeInterval();
            if (foreground) {
                int[] cached = this.strategy.pollCachedInterval();
                if (cached != null && HeartbeatManager.this.listener != null) {
                    int last = cached[0];
                    int current = cached[1];
                }
            }

            // Example: an interval of 60000 at elapsedRealtime 1000000 sets the deadline to
            // 1060000.
            this.nextDeadline = SystemClock.elapsedRealtime() + (long)interval;
            return interval;
        }

        @Override
        public long getDelay() {
            long now = SystemClock.elapsedRealtime();
            // A ping less than 5 s old turns the firing into a no-op.
            if (!HeartbeatManager.this.isNoPingYet() && now - HeartbeatManager.this.lastPingTime < 5000L) {
                return -1L;
            } else if (Foreground.getInstance().isForeground()) {
                if (this.strategy != null) {
                    BeatScheduler heartBeatManager = (BeatScheduler)this.strategy;
                }

                return (HeartbeatManager.this.lastPongTime <= 0L || now - HeartbeatManager.this.lastPongTime < 45000L) && HeartbeatManager.this.lastPongTime != 0L ? Math.max(45000L - (now - HeartbeatManager.this.lastPongTime), 5000L) : 0L;
            } else {
                // In the background, with a ping under 20 s old, the wait is the rest of the
                // strategy interval but at least 20 s: interval 60000 and a ping 12 s ago give
                // max(48000, 20000) = 48000.
                if (!HeartbeatManager.this.shouldPingAt(now)) {
                    long interval = this.strategy != null ? ((BeatScheduler)this.strategy).computeInterval() : 20000L;
                    return Math.max(interval - (now - HeartbeatManager.this.lastPingTime), 20000L);
                }

                return 0L;
            }
        }

        @Override
        public void schedulePing() {
            long now = SystemClock.elapsedRealtime();
            long delay = 0L;
            // Once 20 s have passed since the last ping, or none was sent, the ping goes out at
            // once; otherwise it is scheduled only when the current deadline is at least 45 s
            // away.
            if (!HeartbeatManager.this.shouldPingAt(now)) {
                if (!this.isDeadlineFar(now)) {
                    return;
                }

                // Example: a ping 8 s ago gives max(20000 - 8000, 5000) = 12000 ms.
                delay = Math.max(HeartbeatManager.this.lastPingTime + 20000L - now, 5000L);
            }

            IOExecutor.Task2 task = new IOExecutor.Task2("foreground-ping-task") {
                @Override
                public void run() {
                    // isNoPingYet is read when the task runs, so the ping is marked pending only
                    // if no ping was sent before it.
                    HeartbeatManager.this.doPing(HeartbeatManager.this.isNoPingYet(), 5000);
                }
            };
            // A zero delay leaves task.delay as the task was constructed.
            if (delay > 0L) {
                task.delay = delay;
            }

            TraceLogger.infoFormatted("[heartbeat] foreground ping for sensitive : %d ", delay);
            HeartbeatManager.this.executor.submitTask(task);
        }

        @Override
        public void cancelPing() {
            if (this.strategy != null) {
                this.strategy.unregisterReceiver();
            }

            // Clearing the deadline makes isDeadlineFar false, so schedulePing skips its delayed
            // path until computeInterval runs again.
            this.nextDeadline = 0L;
        }

        @Override
        public void scheduleFirstPing() {
            // Unlike the null-checked methods, this one needs a non-null strategy.
            this.strategy.registerReceiver();
            HeartbeatManager.this.executor.submitTask(new IOExecutor.Task2("first-ping-task", 2000L, 2000L) {
                @Override
                public void run() {
                    // Rechecked at run time: a ping sent under 20 s before this runs cancels the
                    // first ping.
                    if (HeartbeatManager.this.shouldPingNow()) {
                        HeartbeatManager.this.doPing(true, 5000);
                    } else {
                        TraceLogger.info("[heartbeat] first ping ignore");
                    }

                }
            });
        }

        @Override
        public boolean setForeground(int type) {
            boolean foreground = false;
            if (this.strategy != null) {
                // Only type 1 counts as true; -1 and -2 both report false.
                foreground = type == 1;
                ((BeatScheduler)this.strategy).onHeartbeatResult(foreground);
            }

            return foreground;
        }

        /**
         * True only when a deadline is set and still at least 45 s ahead: 50 s left gives true, 30
         * s gives false.
         */
        public final boolean isDeadlineFar(long now) {
            if (this.strategy != null && this.nextDeadline > 0L) {
                BeatScheduler mgr = (BeatScheduler)this.strategy;
                return this.nextDeadline - now >= 45000L;
            } else {
                return false;
            }
        }
    }
    /**
     * One target for both timers: as a BroadcastReceiver it takes the alarm intents, as a Runnable
     * it is the handler fallback, and whichever fires cancels the other.
     */
    public class AlarmReceiver extends BroadcastReceiver implements Runnable {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A firing after stop tears down whatever keep-alive state remains.
            if (!HeartbeatManager.this.keepAlive) {
                TraceLogger.info("[heartbeat] keep-alive has stop for receiver");
                HeartbeatManager.this.stopKeepAlive();
            } else {
                if (HeartbeatManager.this.pinger != null) {
                    HeartbeatManager.this.pinger.onStop();
                }

                // Drops the pending handler run because the alarm already arrived.
                HeartbeatManager.this.handler.removeCallbacks(this);
                // The ping action sends a non-pending ping with threshold 5000; the heart-beat
                // action sends a pending ping with threshold 0.
                final boolean isPing = intent != null && "LWP_ACTION_NETWORK_PING".equals(intent.getAction());
                HeartbeatManager.this.executor.submitTask(new IOExecutor.Task2("lws-keep-alive") {
                    @Override
                    public void run() {
                        if (HeartbeatManager.this.pinger != null) {
                            // The delay is decided on the executor rather than on the main thread
                            // where onReceive runs.
                            long delay = HeartbeatManager.this.pinger.getDelay();
                            if (delay > 0L) {
                                TraceLogger.infoFormatted("[heartbeat] alarm/handle receiver delay %d", new Object[]{delay});
                                // A positive delay re-arms both timers for later instead of
                                // pinging now.
                                HeartbeatManager.this.scheduleNext(delay);
                                return;
                            }

                            if (delay < 0L) {
                                TraceLogger.info("[heartbeat] alarm/handle receiver no ping");
                                return;
                            }
                        }

                        if (isPing) {
                            AlarmReceiver.this.handlePing("receiver", false, 5000);
                        } else {
                            AlarmReceiver.this.handlePing("receiver", true, 0);
                        }

                    }
                });
            }
        }

        @Override
        public void run() {
            if (!HeartbeatManager.this.keepAlive) {
                TraceLogger.info("[heartbeat] keep-alive has stop for handle");
                HeartbeatManager.this.stopKeepAlive();
            } else {
                // Cancels the alarm because the handler timer fired first; unlike onReceive this
                // path does not call pinger.onStop.
                HeartbeatManager.this.cancelAlarm();
                HeartbeatManager.this.executor.submitTask(new IOExecutor.Task2("lws-keep-alive-run") {
                    @Override
                    public void run() {
                        if (HeartbeatManager.this.pinger != null) {
                            long delay = HeartbeatManager.this.pinger.getDelay();
                            if (delay > 0L) {
                                TraceLogger.infoFormatted("[heartbeat] alarm/handle handle delay %d", new Object[]{delay});
                                HeartbeatManager.this.scheduleNext(delay);
                                return;
                            }

                            if (delay < 0L) {
                                TraceLogger.info("[heartbeat] alarm/handle handle no ping");
                                return;
                            }
                        }

                        AlarmReceiver.this.handlePing("handle", true, 0);
                    }
                });
            }

        }

        /**
         * thresholdUs is passed unchanged as doPing's threshold.
         */
        public final void handlePing(String from, boolean isPendingPing, int thresholdUs) {
            TraceLogger.infoFormatted("[heartbeat] alarm/handle received from %s & ping", from);

            try {
                HeartbeatManager.this.doPing(isPendingPing, thresholdUs);
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[heartbeat] alarm/handle ping exp ", e);
            }

        }
    }
    public synchronized boolean isKeepAliveRunning() {
        return this.keepAlive;
    }

    public void ping(boolean pending) {
        this.doPing(pending, 0);
    }

    /**
     * pending only ever sets pingPending; clearing it is left to onClosed and onHeartbeat.
     */
    public void doPing(boolean pending, int thresholdMs) {
        synchronized(this) {
            if (!this.pingPending && pending) {
                this.pingPending = true;
            }
        }

        // Stamped before sending, so the 5 s and 20 s windows count from this attempt even if the
        // send throws.
        this.lastPingTime = SystemClock.elapsedRealtime();
        boolean keepAlive = this.keepAlive;
        LwpConnection2 conn = this.connection;
        // With keep-alive on, ping gets the threshold; otherwise dataPing is used and the
        // threshold is ignored.
        if (keepAlive) {
            conn.ping(thresholdMs);
        } else {
            conn.dataPing();
        }

        if (pending && this.listener != null) {
            this.listener.onKeepAliveStart();
        }

    }

    public final void setAlarm(long nextTime, long interval) {
        // Cancelling first keeps a single alarm pending.
        this.cancelAlarm();
        int alarmType = 0;
        // Type 0 is AlarmManager.RTC_WAKEUP; RTC is used when useRtc is set or KeepAliveAlarmRules
        // rejects a waking alarm for this interval.
        if (this.useRtc || !KeepAliveAlarmRules.shouldAlarm(interval)) {
            alarmType = 1;
            TraceLogger.info("[heartbeat] next alarm RTC");
        }

        try {
            // Exact alarms only when the app may schedule them; otherwise an inexact set that the
            // system may defer.
            if (CommonUtils.canScheduleExactAlarms(this.context)) {
                this.alarmManager.setExact(alarmType, nextTime, this.alarmIntent);
            } else {
                this.alarmManager.set(alarmType, nextTime, this.alarmIntent);
            }
        } catch (Throwable e) {
            // On failure no alarm is set, but the handler timer posted by startKeepAlive still
            // stands.
            TraceLogger.errorWithThrowable("[heartbeat] set alarm err", e);
        }

    }

    public final void scheduleNext(long delay) {
        // A non-positive delay or a stopped keep-alive only logs a warning.
        if (delay > 0L && this.keepAlive) {
            // nextTime is wall-clock time, matching the RTC alarm types setAlarm uses.
            long nextTime = System.currentTimeMillis() + delay;
            this.startKeepAlive(nextTime, delay);
            this.notifyAlarmHelper(nextTime, delay);
        } else {
            TraceLogger.warn("[heartbeat] keep-alive has stop");
        }

    }

    /**
     * Arms both timers for one interval; synchronized with start and stop so keepAlive cannot
     * change partway through.
     */
    public final synchronized void startKeepAlive(long nextTime, long interval) {
        if (!this.keepAlive) {
            TraceLogger.warn("[heartbeat]] keep-alive is false");
        } else {
            // The receiver is created and registered once per keep-alive session; stopKeepAlive
            // clears it so the next session registers a new one.
            if (this.receiver == null) {
                this.receiver = new HeartbeatManager.AlarmReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("HEART_BEAT");
                filter.addAction("LWP_ACTION_NETWORK_PING");

                try {
                    // On Android 14 and later, when targeting that level, a runtime receiver must
                    // declare its export state; this one is registered as not exported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(this.context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        this.context.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        this.context.registerReceiver(this.receiver, filter);
                    }

                    TraceLogger.infoFormatted("[heartbeat]] reg receiver %s", this.receiver);
                } catch (Throwable e) {
                    TraceLogger.errorWithThrowable("[heartbeat]] reg receiver err", e);
                }
            } else {
                // Removes the earlier handler post so only one run stays queued.
                this.handler.removeCallbacks(this.receiver);
            }

            // The handler timer uses uptimeMillis, which does not advance in deep sleep, while the
            // alarm uses wall-clock time.
            this.handler.postAtTime(this.receiver, SystemClock.uptimeMillis() + interval);
            this.setAlarm(nextTime, interval);
            if (this.pinger != null) {
                // DefaultPinger pauses its strategy here while the timers are armed.
                this.pinger.onStart();
            }
        }

    }

    public final void updateInterval(int type) {
        try {
            // Example: type 1 with a 60000 ms interval arms both timers 60 s ahead and passes the
            // same time and interval to the alarm helper.
            long interval = (long)this.getHeartbeatInterval(type);
            TraceLogger.infoFormatted("[heartbeat] next heartbeat interval %d", new Object[]{interval});
            long nextTime = System.currentTimeMillis() + interval;
            // Type -2 only informs the alarm helper and leaves the timers as they are.
            if (type != -2) {
                this.startKeepAlive(nextTime, interval);
            }

            this.notifyAlarmHelper(nextTime, interval);
        } catch (Exception e) {
            // Any exception, including one from the strategy, is logged and leaves existing timers
            // in place.
            TraceLogger.errorWithThrowable("[heartbeat]] start error", e);
        }

    }

    public final void notifyAlarmHelper(long nextTime, long interval) {
        if (this.alarmHelper != null) {
            this.alarmHelper.schedule(nextTime, interval);
        }

    }

    public void setListener(KeepAliveListener listener) {
        this.listener = listener;
    }

    public void setUseRtc(boolean useRtc) {
        this.useRtc = useRtc;
    }

    public synchronized void start() {
        TraceLogger.info("[heartbeat] start keepalive & ping");
        this.keepAlive = true;
        // Re-adds the foreground callback that stopKeepAlive removes, then queues the first ping.
        Foreground.getInstance().addCallback(this.foregroundListener);
        this.scheduleFirstPing();
    }

    public final void cancelAlarmHelper() {
        if (this.alarmHelper != null) {
            this.alarmHelper.cancel();
        }

    }

    public synchronized void stop() {
        // Cleared first so timer firings already in flight tear down instead of pinging.
        this.keepAlive = false;
        this.stopKeepAlive();
    }

    public final void stopKeepAlive() {
        try {
            if (this.receiver != null) {
                TraceLogger.infoFormatted("[heartbeat] stop keep-alive %s", this.receiver);

                try {
                    this.context.unregisterReceiver(this.receiver);
                    this.handler.removeCallbacks(this.receiver);
                } catch (Exception e) {
                    // Unregister errors are logged and the rest of the teardown still runs.
                    TraceLogger.errorWithThrowable("[heartbeat] unregister receiver err", e);
                }
            }

            this.cancelAlarm();
            this.cancelAlarmHelper();
            Foreground.getInstance().removeCallback(this.foregroundListener);
            if (this.pinger != null) {
                this.pinger.cancelPing();
            }

            // A null receiver lets the next startKeepAlive register afresh; a zero pong time makes
            // the first foreground getDelay return 0, while lastPingTime is kept.
            this.receiver = null;
            this.lastPongTime = 0L;
        } catch (Exception e) {
            TraceLogger.infoFormatted("[heartbeat] stop keep-alive exp %s", e.getMessage());
        }

    }

    public final boolean isNoPingYet() {
        return this.lastPingTime == 0L;
    }

    public synchronized void markPong() {
        // getDelay's foreground branch measures its 45 s window from this time.
        this.lastPongTime = SystemClock.elapsedRealtime();
    }

    public final boolean shouldPingNow() {
        return this.shouldPingAt(SystemClock.elapsedRealtime());
    }

    public final boolean shouldPingAt(long nowMs) {
        // Example: a ping 25 s ago gives true, one 10 s ago gives false.
        return this.isNoPingYet() || nowMs - this.lastPingTime >= 20000L;
    }

    public final void cancelAlarm() {
        if (this.alarmManager == null) {
            return;
        }

        // On the main thread the cancel is queued on the executor and happens later; on any other
        // thread it runs at once.
        if (AndroidUtils.isMainThread()) {
            this.executor.submitTask(new IOExecutor.Task2("cancel-alarm") {
                @Override
                public void run() {
                    try {
                        HeartbeatManager.this.alarmManager.cancel(HeartbeatManager.this.alarmIntent);
                    } catch (Exception e) {
                        TraceLogger.errorWithThrowable("[heartbeat] alarm cancel err", e);
                    }

                }
            });
        } else {
            try {
                this.alarmManager.cancel(this.alarmIntent);
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[heartbeat] alarm cancel err", e);
            }
        }

    }
}
