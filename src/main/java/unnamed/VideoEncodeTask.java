/*
 * Holds the state of one video re-encode and starts its chain. onRetry validates the parameters
 * and requests the tpffmpeg library. PluginLoadCallback then loads MediaEncode, whose callback
 * runs EncodeRunnable, and ReEncodeFinishListener with FinishCheckTask complete the work. The
 * public fields are shared across those threads: handle identifies the native job, finished guards
 * the single finish handling, startTime and endTime give the duration, and threadId with
 * threadPriority hold the worker's saved priority. Results reach listener as an output path or as
 * an error code and text.
 */
package unnamed;

import android.os.Process;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.video.VideoEncodeTrack;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.taobao.media.MediaEncoder;
import com.taobao.media.MediaEncoderMgr;

/**
 * ReEncode video
 *  Video encode task
 *
 */
public class VideoEncodeTask implements EncodeControl {

    public static final String TAG = "VideoEncoder";

    public static final String BIZ_NAME = "im";

    public String sourcePath;

    public String outputPath;

    public ApiEventListener<String> listener;

    public VideoInfo videoInfo;

    public long startTime;
    public long endTime;

    /**
     * Set once by ReEncodeFinishListener.a; it blocks a second finish handling and any later
     * cancel.
     */
    public boolean finished = false;

    public long outputSize;
    public boolean trackFlag;
    /**
     * Zero until EncodeRunnable creates the native job.
     */
    public long handle;
    /**
     * MIN_VALUE means not yet recorded, so applyThreadPriority does nothing until EncodeRunnable
     * has saved both values.
     */
    public int threadId = Integer.MIN_VALUE;
    public int threadPriority = Integer.MIN_VALUE;

    public VideoEncodeTask(String filePath, ApiEventListener<String> listener) {
        this.sourcePath = filePath;
        this.listener = listener;
    }

    public VideoEncodeTask(String filePath, ApiEventListener<String> listener, boolean trackFlag) {
        this(filePath, listener);
        this.trackFlag = trackFlag;
    }

    /**
     * Must run before the native job starts so its finish is observed; EncodeRunnable calls it
     * first.
     */
    public final void registerNativeListener() {
        //listen to the result
        MediaEncoder.registerNativeListener(new ReEncodeFinishListener(this));
    }

    void applyThreadPriority() {
        if (threadId <= Integer.MIN_VALUE || threadPriority <= Integer.MIN_VALUE) {
            return;
        }

        try {
            // Any Throwable is caught, so a failed priority change never propagates to the
            // callback paths.
            Process.setThreadPriority(threadId, threadPriority);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void trackError(String errorCode, String errorText) {
        try {
            // Reports the error with progress 0. Failures in tracking are caught so they never
            // interrupt the caller.
            VideoEncodeTrack.reportEncodeErrorWithProgress(sourcePath, "base", errorCode, errorText,
                videoInfo, "taoRecorder", trackFlag, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRetry(final double quality, final int encodeMode) {
        // startTime is stamped before validation, so it is set even when onRetry returns early.
        startTime = System.currentTimeMillis();
        // An empty source path returns without any listener callback.
        if (TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // Quality must lie in (0, 1]. The error goes out on a new thread, so the listener is never
        // called back from inside onRetry.
        if (quality <= 0.0 || quality > 1.0) {
            AndTools.createThread(TAG, 1).start(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onException("400", "Invalid parameter scale");
                    }
                    trackError("400", "Invalid parameter scale");
                }
            });
            return;
        }

        // encodeMode must be 1, 2 or 3. An invalid value is reported asynchronously, like the
        // quality check above.
        if (encodeMode < 1 || encodeMode > 3) {
            AndTools.createThread(TAG, 1).start(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onException("400", "Invalid parameter quality");
                    }
                    trackError("400", "Invalid parameter quality");
                }
            });
            return;
        }

        // download so then to encode
        DynamicSoManager.getInstance().downloadSo("tpffmpeg", new PluginLoadCallback(VideoEncodeTask.this, quality, encodeMode));
    }

    @Override
    public void prepareFfmpeg() {
        // Uses values that pass both checks, so this always goes on to request tpffmpeg when
        // sourcePath is non-empty.
        onRetry(0.5, 1);
    }

    @Override
    public void setScale(double quality) {

    }

    @Override
    public void cancel() {
        long currentHandle;
        // Cancels only a native job that exists and has not yet finished.
        if (!finished && (currentHandle=handle)!=0) {
            MediaEncoderMgr.reEncodeMp4Files_cancel(currentHandle);
        }
    }

    @Override
    public void setEventListener(ApiEventListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void setSendOrigin(boolean isSendOrigin) {

    }

    @Override
    public void setCallback(StateListener2 progressCallback) {

    }

    @Override
    public boolean isEncodeAllowed() {
        return false;
    }
}
