/*
 * Bounded pool that reuses released HardwareBuffers of matching size, format and usage. acquire
 * takes pooled buffers until one matches, closing each mismatch. It creates a new buffer only
 * while allocatedCount is below maxSize; otherwise it stores a callback that release runs when a
 * buffer returns. All pool state is guarded by lock. After close, acquire returns null and release
 * closes the buffer instead of pooling it.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.GuardedBy;
import androidx.annotation.RequiresApi;
import androidx.media3.common.util.UnstableApi;
import android.hardware.HardwareBuffer;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

@RequiresApi(26)
@UnstableApi
public final class HardwareBufferPool {
    /**
     * Upper bound on buffers counted as allocated, whether they sit in the pool or are handed out.
     */
    public final int maxSize;
    public final Object lock = new Object();
    @GuardedBy("lock")
    public final Queue<PooledBuffer> pool;
    @GuardedBy("lock")
    public int allocatedCount = 0;
    @GuardedBy("lock")
    public boolean closed = false;
    @GuardedBy("lock")
    @Nullable
    public Runnable pendingFreeCallback = null;

    public static final class PooledBuffer {
        public final HardwareBuffer buffer;

        @Nullable
        public final FrameMetadata fence;

        public PooledBuffer(HardwareBuffer hardwareBuffer, @Nullable FrameMetadata frameMetadata) {
            this.buffer = hardwareBuffer;
            this.fence = frameMetadata;
        }
    }

    public HardwareBufferPool(int maxSize) {
        this.maxSize = maxSize;
        this.pool = new ArrayDeque<>(maxSize);
    }

    public final void closeFence(@Nullable FrameMetadata frameMetadata) {
        if (frameMetadata != null) {
            frameMetadata.close();
        }
    }

    @GuardedBy("lock")
    public final boolean contains(HardwareBuffer hardwareBuffer) {
        Iterator<PooledBuffer> it = this.pool.iterator();
        while (it.hasNext()) {
            if (it.next().buffer == hardwareBuffer) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the format's own buffer format when it is set (not -1); otherwise it picks 43 or 1
     * depending on ColorInfo.m of format.I.
     */
    public static int getBufferFormat(Format format) {
        int i = format.z;
        if (i != -1) {
            return i;
        }
        return ColorInfo.m(format.I) ? 43 : 1;
    }

    /**
     * A pooled buffer is reusable only if its width, height, format and usage all equal what
     * allocate would create for the same format and usage bits.
     */
    public static boolean matchesSpec(HardwareBuffer hardwareBuffer, Format format, long j) {
        return hardwareBuffer.getWidth() == format.x && hardwareBuffer.getHeight() == format.y && hardwareBuffer.getFormat() == getBufferFormat(format) && hardwareBuffer.getUsage() == toUsage(j);
    }

    // Adds the GPU sampled-image usage flag.
    public static long toUsage(long j) {
        return j | 256;
    }

    @Nullable
    public PooledBuffer acquire(Format format, long j, Runnable runnable) {
        synchronized (this.lock) {
            if (this.closed) {
                return null;
            }
            // Drains the pool until a buffer matches. Each mismatch is closed with its fence and
            // frees one slot. Example: with maxSize 2, allocatedCount 2 and one mismatched pooled
            // buffer, that buffer is closed, the count drops to 1, the pool is empty, the count
            // rises to 2, and a new buffer is allocated.
            while (true) {
                PooledBuffer pooledBufferPoll = this.pool.poll();
                if (pooledBufferPoll == null) {
                    int i = this.allocatedCount;
                    if (i < this.maxSize) {
                        // The slot is reserved under the lock, but the buffer is created by
                        // allocate after the lock is released.
                        this.allocatedCount = i + 1;
                        break;
                    }
                    // The pool is exhausted, so the callback is kept for release to run and the
                    // caller gets null.
                    this.pendingFreeCallback = runnable;
                    return null;
                }
                if (matchesSpec(pooledBufferPoll.buffer, format, j)) {
                    return pooledBufferPoll;
                }
                pooledBufferPoll.buffer.close();
                closeFence(pooledBufferPoll.fence);
                this.allocatedCount--;
            }
        }
        return allocate(format, j);
    }

    public void close() {
        synchronized (this.lock) {
            if (!this.closed) {
                this.closed = true;
                while (true) {
                    PooledBuffer pooledBufferPoll = this.pool.poll();
                    if (pooledBufferPoll == null) {
                        break;
                    }
                    pooledBufferPoll.buffer.close();
                    closeFence(pooledBufferPoll.fence);
                }
            }
        }
    }

    public void release(HardwareBuffer hardwareBuffer, @Nullable FrameMetadata frameMetadata) {
        Runnable runnable;
        // Requires an open buffer. The caller's fence is closed right away, which is why pooled
        // entries carry no fence.
        StateChecks.checkArgument(!hardwareBuffer.isClosed());
        closeFence(frameMetadata);
        synchronized (this.lock) {
            if (this.closed) {
                hardwareBuffer.close();
                closeFence(frameMetadata);
                return;
            }
            // A buffer that is already pooled is ignored, and the waiting callback is left in
            // place.
            if (!contains(hardwareBuffer)) {
                this.pool.add(new PooledBuffer(hardwareBuffer, null));
                runnable = this.pendingFreeCallback;
                if (runnable != null) {
                    this.pendingFreeCallback = null;
                }
            } else {
                runnable = null;
            }
        }
        // Runs after the lock is released, so the callback executes without holding it.
        if (runnable != null) {
            runnable.run();
        }
    }

    public static PooledBuffer allocate(Format format, long j) {
        // Creates a single layer, with the sampled usage flag added to the requested usage bits.
        HardwareBuffer hardwareBufferCreate = HardwareBuffer.create(format.x, format.y, getBufferFormat(format), 1, toUsage(j));
        StateChecks.checkState(!hardwareBufferCreate.isClosed());
        return new PooledBuffer(hardwareBufferCreate, null);
    }
}
