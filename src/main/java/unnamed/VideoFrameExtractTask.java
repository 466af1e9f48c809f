/*
 * Background task that samples frameCount frames from a video file at evenly spaced times and
 * scales each to a square thumbnail. It publishes each thumbnail, with its frame index, to a
 * FrameListener on the UI thread. doInBackground queues each index before publishing, and
 * onProgressUpdate dequeues one index per bitmap, so the pairs stay matched. The retriever is
 * released once, after the loop.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.taobao.tixel.logging.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoFrameExtractTask extends AsyncTask<String, Bitmap, Boolean> {
    public static final String TAG = "MediaMetadataRetrieverFrameTask";
    public FrameExtractor.FrameListener callback;
    /**
     * Held weakly so the task does not keep the context alive.
     */
    public WeakReference<Context> contextRef;
    public long endTime;
    public int frameCount;
    public long frameInterval;
    public int maxSize;
    public String path;
    public long startTime;
    public long originTime;
    public int currentIndex = 0;
    public MediaMetadataRetriever retriever;
    /**
     * One index is queued per published bitmap. A single field could be overwritten by a later
     * frame before the UI thread reads it.
     */
    private final ConcurrentLinkedQueue<Integer> pendingIndices = new ConcurrentLinkedQueue<Integer>();

    public VideoFrameExtractTask(Context context, String path, long start, long end, int frameCount, int maxSize, FrameExtractor.FrameListener listener) {
        this.contextRef = new WeakReference<Context>(context);
        this.path = path;
        this.startTime = start;
        this.endTime = end;
        this.frameCount = frameCount;
        this.callback = listener;
        this.maxSize = maxSize;
        // The span is split into frameCount + 1 gaps. For start 0, end 10000 and 4 frames, the
        // interval is 2000 and frames are taken at 0, 2000, 4000 and 6000, since sampling begins
        // at start.
        this.frameInterval = (end - start) / ((long)(frameCount + 1));
        this.originTime = start;
        this.retriever = new MediaMetadataRetriever();
    }

    public final Bitmap scaleBitmap(Bitmap origin, int maxSize) {
        if (origin == null) {
            return null;
        }
        if (maxSize > 0) {
            int width = origin.getWidth();
            int height = origin.getHeight();
            float f = maxSize;
            // Scales so the shorter side becomes maxSize, then crops a square of that side from
            // the top-left corner. A 1920x1080 frame with maxSize 270 gets factor 0.25 and a
            // 270x270 result. A maxSize of 0 or less returns null.
            float newSize = width > height ? (float)maxSize / (float)height : f / (float)width;
            Matrix matrix = new Matrix();
            matrix.postScale(newSize, newSize);
            Bitmap sbit = Bitmap.createBitmap(origin, 0, 0, width > height ? height : width, width > height ? height : width, matrix, true);
            return sbit;
        }
        return null;
    }

    @Override
    public Boolean doInBackground(String ... params) {
        long time = this.startTime;
        for (int i = 0; i < this.frameCount; ++i) {
            Bitmap bitmap = null;
            try {
                this.retriever.setDataSource(this.path);
                bitmap = this.retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Bitmap scaled = scaleBitmap(bitmap, this.maxSize);
                this.currentIndex = i;
                this.pendingIndices.add(i);
                this.publishProgress(scaled);
            }
            catch (Exception | OutOfMemoryError ex) {
                Log.warnFormatWithThrowable(TAG, ex, "");
            }
            finally {
                // The full-size frame is recycled after scaling; only the scaled bitmap is
                // published.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            time += this.frameInterval;
        }
        try {
            this.retriever.release();
        } catch (IOException e) {
            Log.warnFormatWithThrowable(TAG, e, "");
        }
        return true;
    }

    @Override
    public void onProgressUpdate(Bitmap ... values) {
        super.onProgressUpdate(values);
        FrameExtractor.FrameListener listener = this.callback;
        Integer index = this.pendingIndices.poll();
        if (listener != null) {
            listener.onFrame(index != null ? index : this.currentIndex, values[0]);
        }
    }
}
