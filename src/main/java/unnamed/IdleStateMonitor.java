/*
 * Tracks whether the app has gone idle and notifies registered observers on the main thread when
 * idleness starts and stops. scheduleIdleTimer replaces any pending timer task with a new one on a
 * background HandlerExecutor; when it runs, the task sets the idle flag and posts WHAT_IDLE_START
 * to a main-looper Handler that calls onIdleStart on each observer. cancelIdleTimer drops the
 * pending task and, if the flag was set, clears it and posts WHAT_IDLE_STOP.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdleStateMonitor {
    public static final int WHAT_IDLE_START = 1;
    public static final int WHAT_IDLE_STOP = 2;

    /**
     * Executor, handler and observers are created only if this is true when getInstance first
     * builds the instance, so it must be set before that first call.
     */
    public static boolean enabled;
    public static IdleStateMonitor instance;
    public IOExecutor executor;
    public IdleTimerTask idleTimer = null;
    /**
     * Volatile because the timer task writes it on the executor's thread while isIdle may read it
     * from any thread.
     */
    public volatile boolean idle = false;

    public IdleHandler handler;

    /**
     * Copy-on-write, so observers can be added or removed while the handler iterates without
     * ConcurrentModificationException.
     */
    public List<IdleObserver> observers;

    public IdleStateMonitor() {
        if (enabled) {
            executor = new HandlerExecutor("idle-serv");
            handler = new IdleHandler(Looper.getMainLooper());
            observers = new CopyOnWriteArrayList<IdleObserver>();
        }
    }

    public static synchronized IdleStateMonitor getInstance() {
        if (instance == null) {
            instance = new IdleStateMonitor();
        }
        return instance;
    }

    public void addObserver(IdleObserver o) {
        if (enabled && o != null) {
            observers.add(o);
        }
    }

    /**
     * Reports true when disabled, so callers see a disabled monitor as always idle.
     */
    public boolean isIdle() {
        if (!enabled) {
            return true;
        }
        return idle;
    }

    public void removeObserver(IdleObserver o) {
        if (enabled && o != null) {
            observers.remove(o);
        }
    }

    public synchronized void scheduleIdleTimer() {
        if (!enabled) {
            return;
        }
        // With no observers nothing is scheduled, so observers must be added before this call to
        // receive any notification.
        if (observers.isEmpty()) {
            return;
        }
        IdleTimerTask old = null;
        if ((old = idleTimer) != null) {
            old.cancel();
            executor.remove(idleTimer);
        }

        idleTimer = new IdleTimerTask("idle-serv-timer");
        executor.submitTask(idleTimer);
    }

    public synchronized void cancelIdleTimer() {
        if (!enabled) {
            return;
        }
        if (observers.isEmpty()) {
            return;
        }
        IdleTimerTask old = null;
        if ((old = idleTimer) != null) {
            old.cancel();
            executor.remove(idleTimer);
            idleTimer = null;
        }
        // Posts a stop only after a start was reached; a second cancel finds idle false and sends
        // nothing.
        if (idle) {
            idle = false;

            Message msg = handler.obtainMessage(WHAT_IDLE_STOP);
            handler.sendMessage(msg);
        }
    }

    public class IdleTimerTask extends IOExecutor.Task2 {
        public IdleTimerTask(String name) {
            super(name, 60000L, 60000L);
        }

        @Override
        public void run() {
            idle = true;
            Message msg = handler.obtainMessage(WHAT_IDLE_START);
            handler.sendMessage(msg);
        }
    }

    public class IdleHandler extends Handler {
        public IdleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_IDLE_START: {
                    TraceLogger.info("[idle-serv] handle onIdleStart");
                    for (IdleObserver o : observers) {
                        // Each observer call is caught separately so one throwing observer does
                        // not stop the rest from being notified.
                        try {
                            o.onIdleStart();
                        } catch (Exception e) {
                            TraceLogger.errorWithThrowable("[idle-serv] observer onIdleStart err", e);
                        }
                    }
                }
                break;

                case WHAT_IDLE_STOP: {
                    TraceLogger.info("[idle-serv] handle onIdleStop");
                    for (IdleObserver o : observers) {
                        try {
                            o.onIdleStop();
                        } catch (Exception e) {
                            TraceLogger.errorWithThrowable("[idle-serv] observer onIdleStop err", e);
                        }
                    }
                }
                break;

                default:
                    // ignore
                    break;
            }
        }
    }

}
