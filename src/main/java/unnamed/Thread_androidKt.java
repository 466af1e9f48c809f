package unnamed;

/**
 * Makes the worker threads of the task thread factory: a plain new thread running the task,
 * named and prioritised by the platform defaults.
 */
public final class Thread_androidKt {

    private Thread_androidKt() {
    }

    public static Thread createThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
