/*
 * Starts downloads through the transfer manager obtained from LWP and turns its callbacks into
 * listener calls. Every entry point checks the item or URL first and reports PARAMETER_ERROR
 * through the listener when it is missing, and download and downloadByUrl both end in
 * downloadWithOptions. That method reads an optional timeout and captures the caller's control. It
 * stops early if that control is already canceled, builds a DownloaderExtra from the item and
 * starts the transfer. It then binds the returned key to the control so a later cancel reaches the
 * transfer, and each callback drops its event once the captured control reports canceled.
 */
package com.selrovel.protocol.file.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.download.DownloadSegment;
import com.selrovel.protocol.download.DownloaderExtra;
import com.selrovel.protocol.file.upload.FailureReason;

import java.util.Map;

import unnamed.DownloadListener3;
import unnamed.GaeaFileTransferManager;

public class GaeaDownloader implements FileDownloadApi {

    /**
     * Cancel handle that forwards cancel to the transfer manager once it is bound to a running
     * transfer. Its own lock guards the bound task and the canceled flag, so a cancel and a bind
     * never run at the same time.
     */
    public static class Controller implements DownloadControl {

        /**
         * Set together with taskKey by bindTask after the transfer has started; both stay null
         * until then.
         */
        public GaeaFileTransferManager task;

        public String taskKey;

        /**
         * Used only in the cancel log line; downloadWithOptions sets it to the hash of the item's
         * URI.
         */
        public String downloadId;

        /**
         * Written and read under this object's lock, and nothing sets it back to false once it is
         * true.
         */
        public boolean canceled = false;

        @Override
        public final void setDownloadId(String downloadId) {
            this.downloadId = downloadId;
        }

        /**
         * Called by downloadWithOptions with the key returned by transferManager.download; from
         * then on cancel passes that key to cancelDownload.
         */
        public synchronized void bindTask(GaeaFileTransferManager task, String taskKey) {
            this.task = task;
            this.taskKey = taskKey;
        }

        @Override
        public final void cancel() {
            synchronized (this) {
                // Only the first call logs and cancels; later calls do nothing.
                if (!canceled) {
                    TraceLogger.infoFormatted("[gaea-down] down cancel %s (%s)", downloadId, taskKey);
                    // The task is still null when cancel runs before bindTask, so only the flag is
                    // set then.
                    if (this.task != null) {
                        this.task.cancelDownload(this.taskKey);
                    }
                    canceled = true;
                }
            }
        }

        @Override
        public final boolean isCanceled() {
            synchronized (this) {
                return canceled;
            }
        }
    }

    /**
     * The control passed to the latest downloadWithOptions call, or null when it passed none.
     */
    public DownloadControl controller;

    /**
     * Keeps nothing from the context.
     */
    public GaeaDownloader(Context context) {
    }

    @Override
    public void download(FileItem item, final Downloader.DownloadListener2 listener) {
        // Same check as downloadWithOptions, so a bad item is reported here before delegating.
        if (item == null || TextUtils.isEmpty(item.getUri())) {
            TraceLogger.info("[gaea-down] down param err");
            if (listener != null) {
                Constants.ErrorCode errorCode = Constants.ErrorCode.PARAMETER_ERROR;
                listener.onException(String.valueOf(errorCode.code()), errorCode.reason());
            }
            return;
        }
        // No control and no extra parameters means no timeout, and the instance controller is
        // reset to null.
        this.downloadWithOptions(item, listener, null, null);
    }

    @Override
    public void downloadByUrl(String url, Downloader.DownloadListener2 listener) {
        if (TextUtils.isEmpty(url)) {
            TraceLogger.info("[gaea-down] down url is empty");
            if (listener != null) {
                Constants.ErrorCode errorCode = Constants.ErrorCode.PARAMETER_ERROR;
                listener.onException(String.valueOf(errorCode.code()), errorCode.reason());
            }
            return;
        }
        // A non-empty URL is wrapped in a FileItem and goes through download's checks.
        download(new FileItem(url), listener);
    }

    @Override
    public void downloadWithOptions(final FileItem item, final Downloader.DownloadListener2 listener, Downloader.Controller control,
            final Map<String, String> extParams) {
        if (item == null || TextUtils.isEmpty(item.getUri())) {
            TraceLogger.info("[gaea-down] down param err");
            if (listener != null) {
                Constants.ErrorCode errorCode = Constants.ErrorCode.PARAMETER_ERROR;
                listener.onException(String.valueOf(errorCode.code()), errorCode.reason());
            }
            return;
        }

        // Timeout taken from the "timeOut" extra parameter; a missing, empty, unparsable or
        // non-positive value becomes 0, e.g. "abc" or "-5" give 0 while "3000" stays 3000.
        long timeOut = 0L;
        if (extParams != null) {
            String value = extParams.get("timeOut");
            if (!TextUtils.isEmpty(value)) {
                try {
                    timeOut = Long.parseLong(value);
                    if (timeOut <= 0) {
                        timeOut = 0L;
                    }
                } catch (NumberFormatException e) {
                    timeOut = 0L;
                }
            }
        }

        // The URI hash identifies this download in every log line and becomes the control's
        // download id, so two different URIs can share an id.
        final int hash = item.getUri().hashCode();
        // elapsedRealtime is monotonic, so the elapse values logged by the callbacks are not
        // affected by wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        TraceLogger.infoFormatted("[gaea-down] down start %s bizType %s [%d %d] timeout %d", hash, item.getBizType(),
                item.getStart(), item.getEnd(), timeOut);

        // The instance field is replaced on every call, also with null when no control is given;
        // the control's delegate is what gets the id and is later checked and bound.
        if (control != null) {
            this.controller = control.delegate;
            this.controller.setDownloadId(String.valueOf(hash));
        } else {
            this.controller = null;
        }

        // Captured for the callbacks, so a later call that replaces the field does not change
        // which control an earlier download checks.
        final DownloadControl activeController = this.controller;
        final GaeaFileTransferManager transferManager = LWP.getFileTransferManager();
        if (transferManager != null) {
            if (this.controller != null) {
                // Checking under the control's lock makes a cancel that has already finished on
                // another thread visible here; a canceled download returns without calling the
                // listener.
                synchronized (this.controller) {
                    if (this.controller.isCanceled()) {
                        TraceLogger.warnFormatted("[gaea-down] down is canceled before real-start %s", hash);
                        return;
                    }
                }
            }
            // The returned key identifies this transfer for cancelDownload.
            final String downloadKey = transferManager.download(buildExtra(item, timeOut), new DownloadListener3() {
                // Reports completion: a segment becomes onFinish with the converted FileSegment,
                // and a null segment becomes UNKNOWN_ERROR; both log the time since start.
                @Override
                public void onSegmentStarted(DownloadSegment segment) {
                    if (activeController != null && activeController.isCanceled()) {
                        TraceLogger.infoFormatted("[gaea-down] down is already canceled %s (onSuccess)", hash);
                        return;
                    }

                    long endTime = SystemClock.elapsedRealtime();
                    long time = endTime - startTime;
                    if (segment != null) {
                        FileSegment fileSegment = toFileSegment(segment);
                        TraceLogger.infoFormatted("[gaea-down] down finish %s len %d, elapse %d", hash, fileSegment.getTotalLength(), time);
                        if (listener != null) {
                            listener.onFinish(fileSegment);
                        }
                    } else {
                        Constants.ErrorCode errorCode = Constants.ErrorCode.UNKNOWN_ERROR;
                        String errorCodeStr = String.valueOf(errorCode.code());
                        String reason = errorCode.reason();
                        TraceLogger
                                .error("[gaea-down] down finish err " + hash + " " + errorCodeStr + " " + reason + ", elapse " + time);
                        if (listener != null) {
                            listener.onException(errorCodeStr, reason);
                        }
                    }
                }

                // Reports progress for each segment that carries data; a segment with null or
                // empty data is logged and dropped, and a null segment is reported as
                // UNKNOWN_ERROR.
                @Override
                public void onSegmentFailed(DownloadSegment segment) {
                    if (activeController != null && activeController.isCanceled()) {
                        TraceLogger.infoFormatted("[gaea-down] down is already canceled %s (onProgress)", hash);
                        return;
                    }
                    if (segment != null) {
                        final FileSegment fileSegment = toFileSegment(segment);

                        if (fileSegment.getData() == null || fileSegment.getData().length <= 0) {
                            TraceLogger.infoFormatted("[gaea-down] down segment [%d %d], content is empty", fileSegment.getStart(),
                                    fileSegment.getEnd());
                            return;
                        }

                        TraceLogger.infoFormatted("[gaea-down] down segment [%d %d] %s len %d", fileSegment.getStart(),
                                fileSegment.getEnd(), hash, fileSegment.getData() == null ? 0 : fileSegment.getData().length);

                        if (listener != null) {
                            // Percent is the converted end against the total length, capped at
                            // 100; e.g. end 512 of total 2048 gives 51200 / 2048 = 25. The
                            // multiply is done in long, so a large end does not overflow int.
                            int percent = (int) ((fileSegment.getEnd() * 100L) / fileSegment.getTotalLength());
                            if (percent > 100) {
                                percent = 100;
                            }
                            listener.onProgress(fileSegment, percent);
                        }

                    } else {
                        long endTime = SystemClock.elapsedRealtime();
                        long time = endTime - startTime;
                        Constants.ErrorCode errorCode = Constants.ErrorCode.UNKNOWN_ERROR;
                        String errorCodeStr = String.valueOf(errorCode.code());
                        String reason = errorCode.reason();
                        TraceLogger.error("[down] down segment err " + hash + " " + errorCodeStr + " " + reason + ", elapse " + time);
                        if (listener != null) {
                            listener.onException(errorCodeStr, reason);
                        }
                    }
                }

                // Reports failure with the code and message of the given failure, or with
                // UNKNOWN_ERROR when it is null.
                @Override
                public void onFinished(FailureReason.Failure e) {
                    if (activeController != null && activeController.isCanceled()) {
                        TraceLogger.infoFormatted("[gaea-down] down is already canceled %s (onFailed)", hash);
                        return;
                    }
                    long endTime = SystemClock.elapsedRealtime();
                    long time = endTime - startTime;

                    String errorCodeStr;
                    String reason;
                    if (e != null) {
                        errorCodeStr = String.valueOf(e.getCode());
                        reason = e.getMessage();
                    } else {
                        Constants.ErrorCode errorCode = Constants.ErrorCode.UNKNOWN_ERROR;
                        errorCodeStr = String.valueOf(errorCode.code());
                        reason = errorCode.reason();
                    }
                    TraceLogger.error("[gaea-down] down err " + hash + " " + errorCodeStr + " " + reason + ", elapse " + time);
                    if (listener != null) {
                        listener.onException(errorCodeStr, reason);
                    }
                }
            });
            // Only the concrete Controller is bound to the transfer key; any other DownloadControl
            // still gets the canceled checks in the callbacks.
            if (this.controller instanceof Controller) {
                TraceLogger.infoFormatted("[gaea-down] down task %s (%s)", hash, downloadKey);
                ((Controller) this.controller).bindTask(transferManager, downloadKey);
            }
        } else {
            // Without a transfer manager from LWP nothing is started, and the listener gets
            // UNKNOWN_ERROR.
            Constants.ErrorCode errorCode = Constants.ErrorCode.UNKNOWN_ERROR;
            TraceLogger.error("[gaea-down] down transfer manager unavailable " + hash);
            if (listener != null) {
                listener.onException(String.valueOf(errorCode.code()), errorCode.reason());
            }
        }
    }

    /**
     * Copies the item's URI, business fields, extra parameters, auth info, range start and end and
     * large flag into a new DownloaderExtra; a timeout of 0 leaves the extra's length field at its
     * default.
     */
    public final DownloaderExtra buildExtra(FileItem item, long timeOut) {
        DownloaderExtra extra = new DownloaderExtra();
        extra.fileName = item.getUri();
        extra.checksum = item.getBizName();
        extra.path = item.getBizType();
        extra.params = item.getBizEntity();
        extra.options = item.getExtParams();
        extra.headers = item.getAuthInfo();
        extra.size = item.getEnd();
        extra.offset = item.getStart();
        extra.resumable = item.isLarge();
        if (timeOut > 0) {
            extra.length = timeOut;
        }
        return extra;
    }

    /**
     * Builds the listener-facing FileSegment from a transfer segment: it copies data and range
     * values and, when a result exists, its satellite-compress value.
     */
    public final FileSegment toFileSegment(DownloadSegment segment) {
        FileSegment fs = new FileSegment();
        fs.setStart(segment.getEnd());
        fs.setEnd(segment.getSize());
        fs.setData(segment.getData());
        fs.setTotalLength(segment.getStart());
        fs.setCrc64(segment.getReceived());
        // E.g. size 1000 and end 200 give 800, while equal values give 0, so the next line uses
        // getStart instead.
        long rangeLength = segment.getSize() - segment.getEnd();
        // 差值不为正时长度不确定，此时取总长度
        fs.setRangeLength(rangeLength <= 0 ? segment.getStart() : rangeLength);
        if (segment.getResult() != null) {
            fs.setSatelliteCompress(segment.getResult().getSatelliteCompress());
        }
        return fs;
    }
}
