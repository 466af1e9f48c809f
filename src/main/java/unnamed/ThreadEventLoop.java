/*
 * Coroutine event loop tied to a fixed Thread given at construction; the l3 override returns that
 * same thread.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.EventLoopImplBase;

public final class ThreadEventLoop extends EventLoopImplBase {
    @NonNull
    public final Thread thread;

    @Override
    @NonNull
    public Thread l3() {
        return this.thread;
    }

    public ThreadEventLoop(@NonNull
    Thread thread) {
        super();
        this.thread = thread;
    }
}
