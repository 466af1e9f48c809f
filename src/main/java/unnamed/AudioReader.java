/*
 * Reads audio frames from a file through a FrameManager and pushes them to a DataCallback in
 * batches. startScheduling runs flushFrames(false) every intervalMs on one thread named by TAG.
 * Each flush drains every frame nextFrame yields, passes each frame to the sink and then recycles
 * its buffer. stop and stopInBackground shut the schedule down, then on a separate thread wait for
 * a running flush, do a last flush with isLast true and delete the file when asked. flushFrames is
 * synchronized, so the periodic flush and the final flush never interleave.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.WorkerThread;
import com.alibaba.android.dingtalk.common.file.frame.FrameManager;
import com.alibaba.android.dingtalk.common.util.ThreadUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioReader {
    @NonNull
    public final DataCallback sink;
    public final int intervalMs;
    @NonNull
    public final String filePath;
    @NonNull
    public final FrameManager frameManager;
    /**
     * Volatile so that a change made on any thread is seen by the flushing thread; each flush
     * reads it once at the start and it chooses how the finish flag is set.
     */
    public volatile boolean active;
    @Nullable
    public ScheduledExecutorService executor;
    /**
     * Upper bound on how long the final flush waits for the scheduled thread to end; when the wait
     * times out, the final flush runs anyway.
     */
    public static final long AWAIT_TIMEOUT_SECONDS = 6L;
    @NonNull
    public static final String TAG = "AudioReadManager";
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    public AudioReader(@NonNull String filePath, int intervalMs, @NonNull DataCallback sink) {
        this.filePath = filePath;
        this.intervalMs = intervalMs;
        this.sink = sink;
        // The FrameManager is bound to filePath once, so a reader always reads the same file.
        this.frameManager = new FrameManager(this.filePath);
    }

    public final boolean isActive() {
        return this.active;
    }

    @WorkerThread
    public final synchronized void flushFrames(boolean isLast) {
        Queue<FrameManager.Frame> frameQueue = drainFrames(isLast);
        boolean isMultiThread = this.active;
        // Reading the flag once keeps the whole batch in one mode even if setActive is called
        // mid-flush.
        if (isMultiThread) {
            Iterable<FrameManager.Frame> frames = frameQueue;
            int nextIndex = 0;
            Iterator<FrameManager.Frame> iterator = frames.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int index = nextIndex;
                nextIndex = index + 1;
                // Guards the int index against wrapping past Integer.MAX_VALUE; throwIndexOverflow
                // throws, so the following throw is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                FrameManager.Frame frame = (FrameManager.Frame) item;
                DataCallback dataCallback = this.sink;
                // only the very last frame of the final flush is marked as finished
                boolean needFinish = isLast && index == frameQueue.size() - 1;
                dataCallback.onData(needFinish, frame.data, frame.size);
                // The buffer goes back to frameManager right after onData returns, so the sink
                // should not keep frame.data past the call.
                this.frameManager.recycle(frame.data);
            }
        } else {
            // In this mode every frame gets isLast as given, so a final flush of 3 frames marks
            // all 3 as finished, not just the last.
            for (FrameManager.Frame frame : frameQueue) {
                this.sink.onData(isLast, frame.data, frame.size);
                this.frameManager.recycle(frame.data);
            }
        }
    }

    @WorkerThread
    public final Queue<FrameManager.Frame> drainFrames(boolean isLast) {
        Queue<FrameManager.Frame> frameQueue = new LinkedList<>();
        FrameManager.Frame frame;
        for (frame = this.frameManager.nextFrame(isLast);
                frame != null;
                frame = this.frameManager.nextFrame(isLast)) {
            frameQueue.offer(frame);
        }
        return frameQueue;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setBufferSize(int bufferSize) {
        // Zero or negative sizes are ignored and the previous bufferSize stays in force.
        if (bufferSize <= 0) {
            return;
        }
        this.frameManager.bufferSize = bufferSize;
    }

    /**
     * The first tick runs at once (initial delay 0), then one every intervalMs; intervalMs must be
     * positive, because scheduleAtFixedRate throws IllegalArgumentException for a period of zero
     * or less.
     */
    public final void startScheduling() {
        this.executor =
                new ScheduledThreadPoolExecutor(
                        1,
                        (r) -> {
                            return newReaderThread(r);
                        });
        this.executor.scheduleAtFixedRate(
                () -> {
                    flushFramesOnExit(this);
                },
                0L,
                (long) this.intervalMs,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Same as stopInBackground(true), so the file is deleted after the final flush.
     */
    public final void stop() {
        stopInBackground(true);
    }

    public final void stopInBackground(boolean deleteFileAfterFlush) {
        ScheduledExecutorService scheduledExecutorService = this.executor;
        if (scheduledExecutorService != null) {
            // shutdown lets a tick that is running finish but starts no further ticks.
            scheduledExecutorService.shutdown();
        }

        ThreadUtils.getThreadInGroup(TAG)
                .start(
                        () -> {
                            stopAndFlush(this, deleteFileAfterFlush);
                        });
    }

    /**
     * An interrupted wait ends here silently and skips both the final flush and the file deletion;
     * the result of delete is not checked.
     */
    public static final void stopAndFlush(AudioReader reader, boolean deleteFileAfterFlush) {
        try {
            ScheduledExecutorService scheduledExecutorService = reader.executor;
            if (scheduledExecutorService != null) {
                scheduledExecutorService.awaitTermination(
                        AWAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            }

            reader.flushFrames(true);
            if (deleteFileAfterFlush) {
                (new File(reader.filePath)).delete();
            }
        } catch (InterruptedException e) {
        }
    }

    public static final Thread newReaderThread(Runnable r) {
        return new Thread(r, TAG);
    }

    public static final void flushFramesOnExit(AudioReader reader) {
        reader.flushFrames(false);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
