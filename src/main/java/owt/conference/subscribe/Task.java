/*
 * Base for work run by TaskScheduler. Subclasses implement doStart and doCancel and report back
 * through notifySuccess or notifyResult, which forward to the listener the scheduler sets before
 * start. The base keeps a cancelled flag, an attempt counter raised only by results, and a start
 * time from the elapsed-realtime clock.
 */
package owt.conference.subscribe;

import android.os.SystemClock;

public abstract class Task {
    public interface Listener {
        void onSuccess();

        void onResult(boolean isImmediateRetry);
    }

    public Listener listener;
    public boolean cancelled;
    public int execCount;
    public long startTime;

    // return a lower value indicates this task has a lower priority
    public int getPriority() {
        // The scheduler never polls a list whose highest priority is negative, so a task returning
        // a negative value stays queued.
        return 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void recordStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return startTime;
    }

    public final void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    // isImmediateRetry: if set true, this task will be added to the retained list of the scheduler.
    public final void notifyResult(boolean isImmediateRetry) {
        execCount++;
        if (listener != null) {
            listener.onResult(isImmediateRetry);
        }
    }

    public final void start() {
        doStart();
    }

    public final void cancel() {
        // This guard runs doCancel at most once, even when cancel is reached from several
        // scheduler paths.
        if (cancelled) {
            return;
        }
        cancelled = true;
        doCancel();
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final int getAttemptCount() {
        return execCount;
    }

    public abstract void doStart();

    public abstract void doCancel();
}
