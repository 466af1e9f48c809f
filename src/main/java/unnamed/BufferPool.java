package unnamed;

import java.util.ArrayDeque;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A fixed number of reusable frames. acquire hands out a free frame, making a new one with the
 * factory while fewer than the capacity exist, and null once all are out. A frame whose last
 * holder releases it comes back here, and the pool tells its listener.
 */
public class BufferPool<T, F extends RefCounted2<T>> implements RefCounted2.ReleaseCallback<T> {
    public final int capacity;
    public final Function<RefCounted2.ReleaseCallback<T>, F> factory;
    public final Consumer<BufferPool<?, ?>> returnListener;
    public final ArrayDeque<F> free = new ArrayDeque<>();
    public int created;

    public BufferPool(int capacity, Function<RefCounted2.ReleaseCallback<T>, F> factory,
                      Consumer<BufferPool<?, ?>> returnListener) {
        this.capacity = capacity;
        this.factory = factory;
        this.returnListener = returnListener;
    }

    public synchronized F acquire() {
        F frame = free.poll();
        if (frame != null) {
            frame.refCount.set(1);
            return frame;
        }
        if (created < capacity) {
            ++created;
            return factory.apply(this);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReleased(RefCounted2<T> frame, int remaining) {
        synchronized (this) {
            free.push((F) frame);
        }
        if (returnListener != null) {
            returnListener.accept(this);
        }
    }
}
