package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.functions.Cancellable;

/**
 * Decodes a video's frames at given times on a worker thread and hands each one to the callback on
 * the main thread, in order (DefaultTimelineThumbnailer starts one per subscription and cancels it
 * when the subscription is disposed).
 */
public class ThumbnailExtractor implements Cancellable, Runnable {

    public interface FrameCallback {
        void onFrame(int index, Bitmap frame);
    }

    public final DataSource4 source;
    /** Frame times in microseconds. */
    public final long[] timestamps;
    /** Largest side of the frames in pixels; 0 or less keeps the video's size. */
    public final int size;
    public final FrameCallback callback;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean cancelled;
    public Thread thread;

    public ThumbnailExtractor(DataSource4 source, long[] timestamps, int size, FrameCallback callback) {
        this.source = source;
        this.timestamps = timestamps;
        this.size = size;
        this.callback = callback;
    }

    public void start() {
        thread = new Thread(this, "ThumbnailExtractor");
        thread.start();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (null != source.uri) {
                retriever.setDataSource(source.context, source.uri);
            } else {
                retriever.setDataSource(source.path);
            }
            for (int i = 0; i < timestamps.length && !cancelled; i++) {
                final Bitmap frame = size > 0
                    ? retriever.getScaledFrameAtTime(timestamps[i], MediaMetadataRetriever.OPTION_CLOSEST_SYNC, size, size)
                    : retriever.getFrameAtTime(timestamps[i], MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (null == frame || null == callback) {
                    continue;
                }
                final int index = i;
                mainHandler.post(() -> {
                    if (!cancelled) {
                        callback.onFrame(index, frame);
                    }
                });
            }
        } catch (RuntimeException e) {
            // an unreadable source gives no frames
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
