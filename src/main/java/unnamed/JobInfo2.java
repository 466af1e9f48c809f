/*
 * Describes a scheduled job: a Runnable class name, a trigger time and a maximum allowed delay.
 * The Runnable is created lazily by reflection, and two checks place a timestamp relative to the
 * window [trigger, trigger + delay].
 */
package unnamed;

import com.alipay.mobile.quinox.utils.TraceLogger;

public class JobInfo2 {
    public String runnableClassName;
    public long triggerAtMillis;
    public long maxExecutionDelayMillis;
    public volatile Runnable runnable;
    public int jobId;

    public JobInfo2(int jobId, String className, long triggerAtMillis, long maxExecutionDelayMillis) {
        this.jobId = jobId;
        this.runnableClassName = className;
        this.triggerAtMillis = triggerAtMillis;
        this.maxExecutionDelayMillis = maxExecutionDelayMillis;
    }

    public Runnable getRunnable() {
        // Double-checked locking on a volatile field creates the instance at most once after it
        // succeeds. The class needs an accessible no-arg constructor. On failure the error is
        // logged, null is returned, and the next call tries again.
        if (this.runnable == null) {
            synchronized (this) {
                if (this.runnable == null) {
                    try {
                        this.runnable = (Runnable) Class.forName(this.runnableClassName).newInstance();
                    } catch (Throwable ex) {
                        TraceLogger.w("CommonJobScheduler", ex);
                    }
                }
            }
        }
        return this.runnable;
    }

    public boolean isOverdue(long now) {
        // With trigger 1000 and delay 500, now 1501 is overdue, 1500 is not, and any time before
        // 1000 is neither overdue nor in the window.
        return now > triggerAtMillis + maxExecutionDelayMillis;
    }

    public boolean isInWindow(long now) {
        // Both ends are inclusive, so 1000 and 1500 are in the window for the example above.
        return now >= triggerAtMillis
                && now <= triggerAtMillis + maxExecutionDelayMillis;
    }

    @Override
    public String toString() {
        return "JobInfo{" +
                "jobId=" + jobId +
                ", runnableClassName=" + runnableClassName +
                ",triggerAtMillis=" + triggerAtMillis +
                ", maxExecutionDelayMillis=" + maxExecutionDelayMillis +
                "}";
    }
}
