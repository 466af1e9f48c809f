/*
 * Runs one streamed upload and turns the uploader's callbacks into events for the task's
 * responseListeners, plus a statistics report. start() records the start time and gives the shared
 * anonymous listener to the controller. It then marks the extra as encrypted, starts the upload
 * through the factory and hands the returned uploader to the controller. Success builds an
 * UploadResponse with the media ids and DLP status. Failure passes on a code and a message.
 * Progress is sent only when the whole percentage rises.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.AuthError;
import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.file.UploaderFactory;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.Uploader;
import com.selrovel.protocol.file.upload.UploaderExtra;

public class UploadStream extends AbstractUploadTask {
    /**
     * Set in start() from elapsedRealtime, which is monotonic. The success and failure reports
     * give the duration as now minus this value.
     */
    public long startTime = 0;
    /**
     * Stays -1 until start() assigns it; only the failure report reads it.
     */
    public int retryCount = -1;
    public final UploadListener uploadListener = new UploadListener() {
        // Starts at 0 and only goes up, so 0% is never reported and each reported percentage is
        // strictly higher than the one before. Being volatile makes each write visible to
        // callbacks on other threads.
        public volatile int lastPercent = 0;

        @Override
        public void onSuccess(UploadResult result) {
            // DLP status 3 means the upload is forbidden
            if (UploadStream.this.canceled && result.getDlpStatus() == 3) {
                TraceUtils.logTraceInfo("[TAG] UploadService", "stream STATUS_FORBID", "base");
                // The forbidden case goes through onFailure with a fixed error, so listeners get
                // onException instead of onSuccess, and the failure statistics are recorded.
                onFailure(new AuthError(400030, AuthError.defaultMessage(), 0));
                return;
            }
            String mediaId = result.getMediaId();
            String authMediaId = result.getAuthMediaId();
            TraceUtils.logTraceInfo("[TAG] UploadService", "[Upload] upload stream succ " + mediaId + " authMedia:" + authMediaId, "base");
            UploadResponse response = new UploadResponse();
            response.mediaId = mediaId;
            response.authMediaId = authMediaId;
            response.status = result.getDlpStatus();
            for (ResultListener3<UploadResponse> listener : UploadStream.this.responseListeners) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }
            // Success is reported with code 200 and the time elapsed since start().
            UploadStream.this.reportStatistics(2, true, SystemClock.elapsedRealtime() - UploadStream.this.startTime, 200, result.getMessage());
        }

        @Override
        public void onProgress(long total, long currentSize, UploaderExtra extra2) {
            // The guard prevents division by zero. Multiplying by 100 before dividing, in long
            // arithmetic, keeps precision. For example, total 2000 and currentSize 750 give 37,
            // which is sent only if lastPercent is below 37.
            if (total > 0) {
                int percent = (int) ((100 * currentSize) / total);
                if (percent > this.lastPercent) {
                    this.lastPercent = percent;
                    for (ResultListener3<UploadResponse> listener : UploadStream.this.responseListeners) {
                        if (listener != null) {
                            listener.onProgress(total, currentSize, this.lastPercent);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(FailureReason.Failure reason) {
            // A null reason falls back to DEFAULT for both the code and the message.
            int errorCode = reason == null ? FailureReason.DEFAULT.getCode() : reason.getCode();
            String errorMessage = (reason == null ? FailureReason.DEFAULT : reason).getMessage();
            TraceUtils.logTraceError("[TAG] UploadService", "[Upload] upload stream fail " + errorCode + " " + errorMessage, "base");
            for (ResultListener3<UploadResponse> listener : UploadStream.this.responseListeners) {
                if (listener != null) {
                    listener.onException(errorCode, errorMessage);
                }
            }
            UploadStream.this.reportStatisticsWithExtra(2, false, SystemClock.elapsedRealtime() - UploadStream.this.startTime, errorCode, null, UploadStream.this.retryCount, UploadStream.this.getNetworkType());
        }
    };

    public UploadStream(UploaderExtra extra2) {
        super(extra2);
    }

    @Override
    public void start() {
        this.startTime = SystemClock.elapsedRealtime();
        this.retryCount = getNetworkType();
        UploadController uploadController2 = this.uploadController;
        if (uploadController2 != null) {
            uploadController2.setCallback(this.uploadListener);
        }
        // The flag is set on the extra before the factory receives it.
        this.extra.setEncrypted(true);
        Uploader uploader = UploaderFactory.startUpload(this.extra, this.uploadListener);
        // The controller is optional, and it gets the uploader only after startUpload returns.
        UploadController uploadController3 = this.uploadController;
        if (uploadController3 != null) {
            uploadController3.setUploader(uploader);
        }
    }
}
