/*
 * Runs one upload and turns the low-level uploader callbacks into results for the task's
 * registered response listeners. start() builds a listener, gives it to the upload controller,
 * then creates the uploader through createUploader, which subclasses may replace. Success and
 * failure are handed to the dispatcher under uploadKey; listeners are notified there and then
 * cleared. Progress goes straight to listeners on the calling thread. The listener also keeps
 * resume records in UploadRecordStore under uploadKey unless the auth type is TEMP_AUTH, and
 * reports timing statistics measured from start().
 */
package com.alibaba.wukong.upload;

import android.os.SystemClock;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.AuthError;
import com.alibaba.wukong.auth.UploadRecordStore;
import com.selrovel.protocol.file.UploaderFactory;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.Uploader;
import com.selrovel.protocol.file.upload.UploaderExtra;

import org.json.JSONObject;

import unnamed.AbstractUploadTask;
import unnamed.ResultListener3;

public class UploadTask extends AbstractUploadTask {

	/**
	 * Runs result delivery under a key, which here is always the task's uploadKey.
	 */
	public interface Dispatcher2 {
        void post(String key, Runnable task);
    }

    public final String uploadKey;
    public final Dispatcher2 dispatcher;

    /**
     * Set on every start(). It is the same object handed to the upload controller, so cancel and
     * resume act on the latest run.
     */
    public Uploader uploader = null;

	public UploadTask(String uploadKey, UploaderExtra extra, Dispatcher2 dispatcher) {
        super(extra);
        this.uploadKey = uploadKey;
        this.dispatcher = dispatcher;
    }

    public static String getUploadKey(UploadTask task) {
        return task.uploadKey;
    }

    public static Dispatcher2 getDispatcher(UploadTask task) {
        return task.dispatcher;
    }

	@Override
	public void start() {
		// Elapsed realtime keeps running in deep sleep, so the durations sent to statistics
		// include time the device slept. The network type at start is kept so failures can report
		// both the starting and the current network.
		final long startTime = SystemClock.elapsedRealtime();
        final int networkType = getNetworkType();

        UploadListener listener = new UploadListener() {
            // These fields are volatile because uploader callbacks may arrive on threads other
            // than the one that ran start(). They keep state across calls: the highest percent
            // reported so far, the time of the last progress save, and the newest extra for
            // resume.
            public volatile int lastPercent = 0;
            public volatile long lastReportTime = SystemClock.uptimeMillis();
            public volatile UploaderExtra lastExtra = null;

            @Override
            public void onSuccess(UploadResult result) {
                // A cancelled task whose result has DLP status 3 is sent to onFailure with
                // AuthError 400030 instead of success. Listeners then get onException, and no
                // result record is saved.
                if (canceled && result.getDlpStatus() == 3) {
                    TraceUtils.logTraceInfo("[TAG] UploadService", "file STATUS_FORBID", "base");
                    this.onFailure(new AuthError(400030, AuthError.defaultMessage(), 0));
                    return;
                }

                String mediaId = result.getMediaId();
                String authMediaId = result.getAuthMediaId();

                JSONObject jsonObject = new JSONObject();
                // TEMP_AUTH uploads and a null extra save no result record. An exception while
                // building or saving the JSON is swallowed, so the success is still delivered.
                if (extra != null && extra.getAuthType() != UploadParams.AuthType.TEMP_AUTH.getValue()) {
                    try {
                        jsonObject.put("mediaId", mediaId);
                        jsonObject.put("authMediaId", authMediaId);
                        jsonObject.put("md5",uploadedMd5());
                        UploadRecordStore.Holder.getInstance().saveRecord(uploadKey, jsonObject.toString());
                    } catch (Exception e) {
                        // do nothing
                    }
                }
                // The log prints the JSON even when it stayed empty, as it does for TEMP_AUTH.
                TraceUtils.logTraceInfo("[TAG] UploadService", "[Upload] upload file succ " + jsonObject.toString(), "base");
                //remove progress record
                UploadRecordStore.Holder.getInstance().removeRecord(uploadKey);

                final UploadResponse response = new UploadResponse();
                response.setMediaId(mediaId);
                response.setAuthMediaId(authMediaId);
                response.setMd5(uploadedMd5());
                response.setStatus(result.getDlpStatus());

                // Without a dispatcher the listeners never hear the result. After delivery the
                // list is cleared, so each listener gets at most one final callback for this run.
                if (dispatcher != null) {
                    dispatcher.post(uploadKey, new Runnable() {
                        @Override
                        public void run() {
                            for (ResultListener3<UploadResponse> l : responseListeners) {
                                if (l != null) {
                                    l.onSuccess(response);
                                }
                            }
                            responseListeners.clear();
                        }
                    });
                }

                // Statistics use code 200 and the time since start() for every success that
                // reaches this point.
                reportStatistics(
                        1,
                        true,
                        SystemClock.elapsedRealtime() - startTime,
                        200,
                        uploadedMd5());
            }

            @Override
            public void onProgress(long totalBytes, long bytes, final UploaderExtra uploadExtra) {
                // Saved before the percent check, so onFailure sees the newest extra even when a
                // call did not raise the percent.
                lastExtra = uploadExtra;

                // Whole percent, rounded down. For example, 512 of 2048 bytes gives 25 and 600 of
                // 2048 gives 29. A call that gives 29 again, or less, stops here and neither saves
                // nor notifies.
                int progress = (int) (bytes * 100 / totalBytes);
                if (progress <= lastPercent) {  // 不更新
                    return;
                }

                lastPercent = progress;
                long current = SystemClock.uptimeMillis();
                // Resume progress is saved at most once every 5000 ms of uptime. Percent steps
                // inside that window reach listeners but are not saved.
                if ((current - lastReportTime) > 5000L) {   // do update
                    lastReportTime = current;
                    // Needs a usable file path in the extra. TEMP_AUTH uploads never save
                    // progress, because their auth cannot be reused for a resume.
                    if (hasValidFilePath(uploadExtra)) {    // update
                        // TEMP_AUTH 上传不保存断点续传记录
                        if (!(extra.getAuthType() == UploadParams.AuthType.TEMP_AUTH.getValue())) {
                            String resumeInfo = toJson(uploadExtra);
                            UploadRecordStore.Holder.getInstance().saveProgress(uploadKey, resumeInfo);
                        }
                    }
                }

                // Runs on the uploader's callback thread, not through the dispatcher, unlike
                // success and failure.
                for (ResultListener3<UploadResponse> l : responseListeners) {
                    if (l != null) {
                        l.onProgress(totalBytes, bytes, lastPercent);
                    }
                }
            }

            @Override
            public void onFailure(FailureReason.Failure error) {
                // A null failure counts as AUTH_FAILED for both the code and the message, so
                // listeners and statistics always get a real code.
                final int errorCode = error == null ? FailureReason.AUTH_FAILED.getCode() : error.getCode();
                final String errorMessage = error == null ? FailureReason.AUTH_FAILED.getMessage() : error.getMessage();
                TraceUtils.logTraceError("[TAG] UploadService", "[Upload] upload file fail " + errorCode + " " + errorMessage, "base");

                //上传失败，鉴权失效的，不进行续传
                if (extra != null && extra.getAuthType() != UploadParams.AuthType.TEMP_AUTH.getValue()) {
                    // The resume record is based on the last extra seen in onProgress. It stays
                    // null if no progress was ever reported.
                    UploaderExtra uploadExtra = lastExtra;
                    // These errors are compared by reference to the FailureReason constants.
                    // TIMEOUT, NO_NETWORK and AUTH_FAILED delete the record so a later run starts
                    // fresh.
                    if (error == FailureReason.TIMEOUT || error == FailureReason.NO_NETWORK || error == FailureReason.AUTH_FAILED) {
                        UploadRecordStore.Holder.getInstance().removeRecord(uploadKey);
                    } else {
                        //重试次数大于0时保存断点记录
                        if (hasValidFilePath(uploadExtra) && uploadExtra.getRetries() > 0) {
                            // Any other failure saves the resume point, but only when the extra
                            // has a file path and a retry count above 0.
                            String jsonRequest = toJson(uploadExtra);
                            UploadRecordStore.Holder.getInstance().saveProgress(uploadKey, jsonRequest);
                        }
                    }
                }

                // As with success, the listeners are notified once through the dispatcher and then
                // cleared. With no dispatcher no listener hears about the failure.
                if (dispatcher != null) {
                    dispatcher.post(uploadKey, new Runnable() {
                        @Override
                        public void run() {
                            for (ResultListener3<UploadResponse> l : responseListeners) {
                                if (l != null) {
                                    l.onException(errorCode, errorMessage);
                                }
                            }
                            responseListeners.clear();
                        }
                    });
                }
                // Sends the network type from start() and the current one, so a failure can be
                // linked to a change of network during the upload.
                reportStatisticsWithExtra(
                        1,
                        false,
                        SystemClock.elapsedRealtime() - startTime,
                        errorCode,
                        null,
                        networkType,
                        getNetworkType());
            }
        };

        // The callback is set before the uploader exists, so a cancel through the controller in
        // this gap still reaches the listener with CANCELED.
        if (uploadController != null) {
            uploadController.setCallback(listener);
        }

        // Encryption is forced off on the shared extra before the uploader is built from it.
        if (extra != null) {
            extra.setEncrypted(false);
        }
        // SecondaryUploadTask overrides this call to send a pair. Both versions read the task's
        // own fields, not the extra parameter.
        uploader = createUploader(extra, listener);
        if (uploadController != null) {
            uploadController.setUploader(uploader);
        }
	}

    /**
     * Default: one uploader built from the task's extra, reporting to the given listener.
     */
    public Uploader createUploader(UploaderExtra extra, UploadListener listener) {
        return UploaderFactory.startUpload(this.extra, listener);
    }
	

    /**
     * The md5 recorded with the upload. GUESS: the listed upload result has no md5 (the decompiled
     * result.getMd5()); the extra's checksum (the file digest the upload was started with) stands in.
     */
    public String uploadedMd5() {
        return extra != null ? extra.getChecksum() : null;
    }
}
