/*
 * ThreadFactory that hands each new thread to audioReader.newReaderThread. Neither constructor
 * keeps any state, and the int argument is ignored.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    public WorkerThreadFactory() {}

    @Override
    public final Thread newThread(Runnable runnable) {
        return audioReader.newReaderThread(runnable);
    }

    public WorkerThreadFactory(int ignored) {}
}
