/*
 * Keeps one EventLoop per thread in a static ThreadLocal, so every instance shares the same
 * per-thread slot. current() creates and stores a loop from EventLoopFactory on first use in a
 * thread, while currentOrNull() only reads.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlinx.coroutines.EventLoop;

public final class ThreadLocalEventLoop {
    @NonNull
    public static final ThreadLocal<EventLoop> loop = new ThreadLocal<>();

    @NonNull
    public static final ThreadLocalEventLoop INSTANCE = new ThreadLocalEventLoop(0);

    @Nullable
    public final EventLoop currentOrNull() {
        return loop.get();
    }

    @NonNull
    public final EventLoop current() {
        ThreadLocal<EventLoop> threadLocal = loop;
        EventLoop eventLoop = threadLocal.get();
        if (eventLoop == null) {
            eventLoop = EventLoopFactory.createEventLoop();
            threadLocal.set(eventLoop);
        }
        return eventLoop;
    }

    /**
     * Sets the slot to null rather than removing it; the next current() call in this thread builds
     * a fresh loop.
     */
    public final void clear() {
        loop.set(null);
    }

    public final void set(@NonNull EventLoop eventLoop) {
        loop.set(eventLoop);
    }

    public ThreadLocalEventLoop() {
    }

    public ThreadLocalEventLoop(int ignored) {
    }
}
