package unnamed;

import kotlinx.coroutines.EventLoopImplBase;

/**
 * The same Thread given at construction is what l3 returns.
 */
public final class ThreadEventLoop extends EventLoopImplBase {
    @NonNull3
    public final Thread thread;

    @Override
    @NonNull3
    public Thread l3() {
        return this.thread;
    }

    public ThreadEventLoop(@NonNull3
    Thread thread) {
        super();
        this.thread = thread;
    }
}
