/*
 * A thread factory that delegates every new thread to Thread_androidKt.createThread; the int
 * constructor argument is ignored.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class TaskThreadFactory implements ThreadFactory {
    public TaskThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return Thread_androidKt.createThread(runnable);
    }

    public TaskThreadFactory(int i) {
    }
}
