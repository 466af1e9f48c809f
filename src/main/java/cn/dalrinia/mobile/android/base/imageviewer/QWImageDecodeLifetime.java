package cn.dalrinia.mobile.android.base.imageviewer;

import java.util.concurrent.atomic.AtomicLong;

import android.annotation.NonNull;

/** Monotonic generation token with a terminal closed state. */
public final class QWImageDecodeLifetime implements AutoCloseable {
    /** Current generation; a negative value marks the closed state and is never advanced. */
    @NonNull
    public final AtomicLong generation = new AtomicLong(0L);

    public final boolean isCurrent(long tag) {
        // Negative tags are never current, so after close every tag ever handed out is stale.
        return tag >= 0L && generation.get() == tag;
    }

    public final long advance() {
        // Returns the new generation, or -1 once closed.
        return generation.updateAndGet(Advance.INSTANCE);
    }

    @Override
    public void close() {
        this.generation.set(-1L);
    }
}
