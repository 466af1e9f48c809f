package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class SchedulerThreadsKt {
    @MethodName(name = "isSchedulerWorker")
    public static final boolean isSchedulerWorker(@NonNull Thread thread) {
        return thread instanceof CoroutineScheduler.Worker;
    }

    @MethodName(name = "mayNotBlock")
    public static final boolean mayNotBlock(@NonNull Thread thread) {
        return (thread instanceof CoroutineScheduler.Worker)
                && (((CoroutineScheduler.Worker) thread).state == CoroutineScheduler.WorkerState.CPU_ACQUIRED);
    }
}
