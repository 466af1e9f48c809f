/*
 * Tests coroutine-scheduler threads: isSchedulerWorker checks that a thread is a scheduler worker,
 * and mayNotBlock also requires that worker to be in the CPU_ACQUIRED state; any other thread
 * yields false.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.JvmName;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class SchedulerThreadsKt {
    @JvmName(name = "isSchedulerWorker")
    public static final boolean isSchedulerWorker(@NonNull Thread thread) {
        return thread instanceof CoroutineScheduler.Worker;
    }

    @JvmName(name = "mayNotBlock")
    public static final boolean mayNotBlock(@NonNull Thread thread) {
        return (thread instanceof CoroutineScheduler.Worker)
                && (((CoroutineScheduler.Worker) thread).state == CoroutineScheduler.WorkerState.CPU_ACQUIRED);
    }
}
