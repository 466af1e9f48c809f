/*
 * Creates threads from the JDK default factory, wrapping each runnable in a PriorityRunnable with
 * argument 0 and giving every thread the same name.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Factory for threads
 */
@ElementMarker
public class NamedThreadFactory implements ThreadFactory {

    public final String threadName;

    /**
     * The default factory makes non-daemon threads at normal priority in the creating thread's
     * group; its numbered name is then replaced.
     */
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @ElementMarker
    public NamedThreadFactory(@NonNull String threadName) {
        Preconditions6.checkNotNull(threadName, "Name must not be null");
        this.threadName = threadName;
    }

    @Override
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        Runnable wrapped = new PriorityRunnable(runnable, 0);
        Thread result = defaultFactory.newThread(wrapped);
        // Every thread from this factory carries the same name, so the name does not tell them
        // apart.
        result.setName(threadName);
        return result;
    }
}
