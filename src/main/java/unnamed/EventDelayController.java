/*
 * Collects events and hands them to a listener in batches on the main looper's Handler. A listener
 * call comes no sooner than intervalMs after the last one, and delayMs more is added when no
 * interval wait is needed. onEvent and onEvents queue events and call schedule. schedule either
 * runs the emit right away or posts it, and uses the scheduled flag to keep at most one post
 * pending. emitNow moves a pending batch forward, and clearEvents drops it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

import java.util.LinkedList;
import java.util.List;

public class EventDelayController<T> {
    public static final boolean debugMode = (Doraemon.getRunningMode() == 1);
    public static final String TAG = "EventDelayController";
    public String name;
    /**
     * Extra wait before an emit when the interval has already passed; 0 or less means emit at
     * once.
     */
    public int delayMs;
    /**
     * Minimum gap in milliseconds between the start of one emit and the next.
     */
    public int intervalMs;
    public Listener<T> listener;
    public final List<T> pendingEvents;
    public boolean scheduled;
    /**
     * The value -1 means no emit has happened yet, so the first schedule skips the interval check.
     */
    public long lastEmitTime = -1;

    /**
     * Posts go to the main thread's looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable emitRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared and the time recorded before the listener runs, even when there
            // are no events. Calls made from inside the listener then schedule a fresh emit, and
            // the interval counts from this run.
            EventDelayController.this.scheduled = false;
            EventDelayController.this.lastEmitTime = SystemClock.elapsedRealtime();
            Log.d(TAG, "run! " + EventDelayController.this);

            if (!pendingEvents.isEmpty()) {
                // The listener gets a copy of the pending events. The live list is cleared
                // before the listener is called, so events queued during the call are kept.
                List<T> batch = new LinkedList<T>(pendingEvents);
                pendingEvents.clear();
                listener.onBatch(batch);
            }
        }
    };
    /**
     * Each public entry point calls this with its own label before touching the queue.
     */
    public final ThreadChecker tracer;



    public interface Listener<T> {
        @ExperimentalApi2
        void onBatch(@NonNull List<T> list);
    }

    /**
     * name is assigned before the ThreadChecker is built, so the toString() passed to it already
     * includes the name.
     */
    public EventDelayController(String str, int i, int i2, @NonNull Listener<T> dVar) {
        this.scheduled = false;
        this.pendingEvents = new LinkedList<T>();

        this.name = str;
        this.delayMs = i;
        this.intervalMs = i2;
        this.listener = dVar;
        this.tracer = new ThreadChecker(toString(), true);
    }

    /**
     * Does nothing while an emit is pending, so repeated events join the same batch.
     */
    public final void schedule() {
        if (!this.scheduled) {
            long curTime = SystemClock.elapsedRealtime() - this.lastEmitTime;
            long intervalDiff = curTime;
            // A negative elapsed time is treated as 0.
            if (curTime < 0) {
                intervalDiff = 0;
            }
            // Runs when nothing has been emitted yet or a full interval has passed since the last
            // emit.
            if (this.lastEmitTime == -1 || intervalDiff >= ((long) this.intervalMs)) {
                Log.d(TAG, "runnable.run:" + intervalDiff + "  " + this);

                if (this.delayMs > 0) {
                    this.scheduled = true;
                    this.handler.postDelayed(this.emitRunnable, (long) this.delayMs);
                } else {
                    // With no delay, the emit runs synchronously inside this call, so the listener
                    // runs before onEvent returns.
                    this.emitRunnable.run();
                }
            } else {
                Log.d(TAG, "postDelayed:" + intervalDiff + "  " + this);

                this.scheduled = true;
                // Waits out the rest of the interval. For example, with intervalMs 500 and the
                // last emit 200 ms ago, the post is delayed 300 ms.
                this.handler.postDelayed(this.emitRunnable, ((long) this.intervalMs) - intervalDiff);
            }
        }
    }

    /**
     * Removes the pending post and drops every queued event without calling the listener.
     */
    public void clearEvents() {
        this.tracer.checkThreadNamed("clearEvent");
        this.handler.removeCallbacks(this.emitRunnable);
        this.pendingEvents.clear();
        this.scheduled = false;
    }

    /**
     * Acts only when an emit is pending: the pending post is removed and the listener gets the
     * batch now. Otherwise, nothing happens.
     */
    public void emitNow() {
        if (this.scheduled) {
            this.tracer.checkThreadNamed("emitNow");
            this.handler.removeCallbacks(this.emitRunnable);
            this.emitRunnable.run();
        }
    }

    /**
     * A null event is added to the queue like any other value.
     */
    public void onEvent(@Nullable T obj) {
        this.tracer.checkThreadNamed("onEvent");
        Log.d(TAG, "onEvent! " + this);

        this.pendingEvents.add(obj);
        schedule();
    }

    /**
     * A null list adds nothing but still calls schedule.
     */
    public void onEvents(@Nullable List<T> objects) {
        this.tracer.checkThreadNamed("onEvent");
        Log.d(TAG, "onEvent! " + this);

        if (objects != null) {
            this.pendingEvents.addAll(objects);
        }
        schedule();
    }

    @NonNull
    public String toString() {
        // The name is prefixed to Object's default text.
        return this.name + "-" + super.toString();
    }
}
