package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class SchedulerThreadsKt {
    @MethodName(name = "isSchedulerWorker")
    public static final boolean isSchedulerWorker(@NonNull3 Thread thread) {
        return thread instanceof CoroutineScheduler.Worker;
    }

    @MethodName(name = "mayNotBlock")
    public static final boolean mayNotBlock(@NonNull3 Thread thread) {
        return (thread instanceof CoroutineScheduler.Worker)
                && (((CoroutineScheduler.Worker) thread).state == CoroutineScheduler.WorkerState.CPU_ACQUIRED);
    }
}
