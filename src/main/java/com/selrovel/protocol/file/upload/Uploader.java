/*
 * Starts uploads through the shared UploadManager and reports each outcome to an UploadListener.
 * commitStreaming runs the task given at construction. uploadFile and uploadFileCore build a new
 * UploadTask from a file path, uploadData first writes a byte array to a cache file, and
 * uploadHuge sends a thumb before the main file. Each path checks its input and reports bad input
 * to the listener right away. It then wraps the caller's listener so that logging, statistics and
 * pausing the task's connections happen when an outcome arrives, and nothing is forwarded once the
 * task is canceled.
 */
package com.selrovel.protocol.file.upload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.StorageUtils;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.UploadManager;
import com.selrovel.protocol.file.UploadTask;
import com.selrovel.protocol.file.UploaderFactory;
import com.selrovel.protocol.util.StringUtils;

import java.io.File;
import java.util.Map;

import unnamed.BuilderUtils;
import unnamed.ImageFileUtils;
import unnamed.UploadUtils;

/**
 * Upload construction.
 */
public class Uploader extends UploaderFactory {

    /**
     * Task that cancelUpload, commitStreaming and isCanceled act on. It stays null after the
     * no-argument constructor until a file upload fills it.
     */
    public UploadTask task;

    public Uploader(UploadTask task) {
        this.task = task;
    }

    public Uploader() {
    }

    /**
     * Synchronized with commitStreaming and isCanceled. The canceled check keeps a second call
     * from canceling the task with the manager again.
     */
    public synchronized void cancelUpload() {
        if (task != null && !task.isCanceled()) {
            TraceLogger.infoFormatted("[upload] upload cancel %s", task.getFileName());
            task.cancel();
            UploadManager.getInstance().cancel(task);
        }
    }

    /**
     * Requires the task field to be set. If the task is already canceled, it returns without
     * calling the listener at all.
     */
    public void upload(final UploadListener listener) {
        if (task.isCanceled()) {
            TraceLogger.info("[upload] upload is already canceled %s" + task.getFileName());
            return;
        }
        commitStreaming(listener);
    }

    @Deprecated
    public void uploadLegacy(final Callback listener) {
        if (task.isCanceled()) {
            TraceLogger.info("[upload] upload is already canceled %s" + task.getFileName());
            return;
        }
        // Adapts the newer listener to the legacy Callback. A success result becomes a header map
        // via UploadUtils.buildUploadHeaders. Progress counts are narrowed to int, so values above
        // Integer.MAX_VALUE wrap. Failures carry a freshly constructed UploaderExtra rather than
        // the upload's own.
        commitStreaming(new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                if (listener != null) {
                    listener.onSuccess(UploadUtils.buildUploadHeaders(result));
                }
            }

            @Override
            public void onProgress(long totalSent, long contentlength, UploaderExtra proxy) {
                if (listener != null) {
                    listener.onProgress(proxy, (int) totalSent, (int) contentlength);
                }
            }

            @Override
            public void onFailure(FailureReason.Failure failure) {
                if (listener != null) {
                    listener.onFailure(
                            new UploaderExtra(), failure);
                }
            }
        });
    }

    @Deprecated
    public void uploadLegacyTimed(long timeout, Callback listener) {
        uploadLegacy(listener);
    }

    public final void commitStreaming(final UploadListener listener) {
        synchronized (this) {
            // Captured before the commit, so the logged and reported elapse covers everything from
            // here until the outcome callback.
            final long uploadStartTime = SystemClock.elapsedRealtime();
            TraceLogger.infoFormatted("[upload] %s, commitStreaming %s", task.getRemoteId(), task.getFileName());
            // Foreground state is read at commit time and reported with the outcome later, even if
            // the state has changed by then.
            final String state = StatisticsWorker.getForegroundState();
            UploadManager manager = UploadManager.getInstance();
            // The wrapper is installed on the task before commitStream, so events fired as soon as
            // the task is committed already reach it.
            task.setListener(new UploadListener() {
                @Override
                public void onSuccess(UploadResult result) {
                    long uploadCost = SystemClock.elapsedRealtime() - uploadStartTime;
                    long fileSize = task.getLength();
                    TraceLogger.infoFormatted(
                            "[upload] %s, commit stream success, file %s, size %d, elapse %d",
                            task.getRemoteId(),
                            task.getFileName(),
                            fileSize,
                            uploadCost);
                    // For a canceled task the outcome is still logged, but statistics, forwarding
                    // and pausing connections are all skipped.
                    if (!task.isCanceled()) {
                        StatisticsWorker.reportFileReceived(1, task.getExtension(), fileSize, Constants.StatusCode.OK.code, uploadCost, state);
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                        // Connections are paused only after the caller's listener has returned.
                        task.pauseConnections();
                    }
                }

                @Override
                public void onFailure(FailureReason.Failure result) {
                    long uploadCost = SystemClock.elapsedRealtime() - uploadStartTime;
                    long fileSize = task.getLength();
                    StringBuilder sb = new StringBuilder();
                    sb.append("[upload] commit stream failed, file ").append(task.getFileName()).append(", size ").append(fileSize);
                    BuilderUtils.append(sb, ", elapse ", uploadCost, " ");
                    sb.append(result.toString()).append(",").append(result.getMessage());
                    TraceLogger.error(sb.toString());
                    if (!task.isCanceled()) {
                        // The failure's own code is what statistics record for this upload.
                        StatisticsWorker.reportFileReceived(1, task.getExtension(), fileSize, result.getCode(), uploadCost, state);
                        if (listener != null) {
                            listener.onFailure(result);
                        }
                        task.pauseConnections();
                    }
                }

                @Override
                public void onProgress(long totalSent, long contentlength, UploaderExtra proxy) {
                    if (!task.isCanceled()) {
                        // An exception thrown by the caller's progress handler is logged and
                        // swallowed, so it does not propagate back to whoever reported the
                        // progress.
                        try {
                            if (listener != null) {
                                listener.onProgress(totalSent, contentlength, proxy);
                            }
                        } catch (Exception e) {
                            TraceLogger.errorWithThrowable("[upload] stream onProcess err, file " + task.getFileName(), e);
                        }
                    }
                }

            });
            manager.commitStream(task);
        }
    }

    /**
     * Without a task it reports false, not canceled.
     */
    public boolean isCanceled() {
        synchronized (this) {
            if (task == null)
                return false;
            return task.isCanceled();
        }
    }

    public boolean hasTask() {
        return task != null;
    }

    @Deprecated
    public void setUnused(boolean unused) {

    }

    /**
     * Copies the in-memory content to a cache file and uploads that file, passing the path through
     * the biz id. A null proxy or null content gives PARAMS_EMPTY.
     */
    public void uploadData(final UploaderExtra proxy, final UploadListener listener) {
        if (proxy == null || proxy.getContent() == null) {
            if (listener != null) {
                listener.onFailure(FailureReason.PARAMS_EMPTY);
            }
            TraceLogger.error("[gaea-upload] Upload data params empty");
            return;
        }

        // An encrypted payload may be empty here; only plain content of zero bytes is rejected.
        if (!proxy.isEncrypted() && proxy.getContent().length == 0) {
            if (listener != null) {
                listener.onFailure(FailureReason.ZERO_SIZE);
            }
            TraceLogger.error("[gaea-upload] Upload data size is zero");
            return;
        }

        // The value from getChecksum is used as the extension. When it is empty, the extension is
        // detected from the bytes and stored back. Otherwise the text after the last slash is
        // kept, so "image/png" gives "png" and a value with no slash is used whole.
        String extension = proxy.getChecksum();
        if (TextUtils.isEmpty(extension)) {
            extension = ImageFileUtils.detectImageExtension(proxy.getContent());
            proxy.setChecksum(extension);
        } else {
            String[] split_contentType = extension.split("/");
            extension = split_contentType[split_contentType.length - 1];
        }

        // Without a cache directory the result is FILE_COPY_FAILED, with no log line.
        String dir = StorageUtils.getExternalCacheDir(Doraemon.getContext(), "upload", "data");
        if (TextUtils.isEmpty(dir)) {
            if (listener != null) {
                listener.onFailure(FailureReason.FILE_COPY_FAILED);
            }
            return;
        }

        // The name looks like "upload-<millis>.png": the current time in milliseconds plus the
        // extension chosen above.
        String fileName = "upload-" + System.currentTimeMillis() + "." + extension;
        final File cacheFile = new File(dir, fileName);

        boolean writeResult = ImageFileUtils.writeBytesToFile(cacheFile.getAbsolutePath(), proxy.getContent());
        // Proceeds only when the write succeeded and left a non-empty file. An encrypted but empty
        // payload, accepted above, therefore still ends as FILE_COPY_FAILED here.
        if (writeResult && cacheFile.exists()
                && cacheFile.length() > 0L) {
            // The file upload methods read the path to upload from getBizId, so it must point at
            // the cache file before either of them is called.
            proxy.setBizId(cacheFile.getAbsolutePath());
            proxy.setCacheKey(cacheFile.getAbsolutePath());
            // removes the temporary cache file once the upload finished
            UploadListener delefecallback = new UploadListener() {
                @Override
                public void onSuccess(UploadResult result) {
                    try {
                        // File.delete reports failure by returning false, which is ignored. The
                        // catch covers exceptions the call may throw, so the caller's listener is
                        // still reached.
                        cacheFile.delete();
                    } catch (Exception e) {
                    }
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(FailureReason.Failure result) {
                    try {
                        cacheFile.delete();
                    } catch (Exception e) {
                    }
                    if (listener != null) {
                        listener.onFailure(result);
                    }
                }

                @Override
                public void onProgress(long totalSent, long contentlength, UploaderExtra proxy) {
                    if (listener != null) {
                        listener.onProgress(totalSent, contentlength, proxy);
                    }
                }
            };
            // Cspace uploads go through uploadFile, which always reports statistics and may open
            // two connections. All others go through uploadFileCore with the encryption flag, so
            // encrypted data skips statistics and its task starts marked paused.
            if (proxy.isCspaceEnabled() || proxy.isCspaceMediaIdVersion()) {
                this.uploadFile(proxy, delefecallback);
            } else {
                uploadFileCore(proxy.isEncrypted(), proxy, delefecallback);
            }
            return;
        } else {
            if (listener != null) {
                listener.onFailure(FailureReason.FILE_COPY_FAILED);
            }
            return;
        }
    }

    public void uploadFile(final UploaderExtra proxy, final UploadListener listener) {
        uploadFileWithName(proxy, null, listener);
    }

    /**
     * A non-empty serverUrl overrides the new task's server URL; null or empty leaves it as
     * UploadTask sets it.
     */
    public final void uploadFileWithName(final UploaderExtra proxy, String serverUrl, final UploadListener listener) {
        long uploadStartTime = SystemClock.elapsedRealtime();
        if (proxy == null || TextUtils.isEmpty(proxy.getBizId())) {
            if (listener != null) {
                listener.onFailure(FailureReason.PARAMS_EMPTY);
            }
            TraceLogger.error("[uploadNg] Upload file params empty");
            return;
        }

        // The biz id is taken as a file path. A missing file gives FILE_NOT_EXIST and, like the
        // other checks, returns before any task is created.
        final File file = new File(proxy.getBizId());
        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure(FailureReason.FILE_NOT_EXIST);
            }
            TraceLogger.error("[uploadNg] Upload file not exist: " + proxy.getBizId());
            return;
        }

        // Encrypted files may be empty; any other file must have a length above zero.
        if (!proxy.isEncrypted() && file.length() <= 0L) {
            if (listener != null) {
                listener.onFailure(FailureReason.ZERO_SIZE);
            }
            TraceLogger.error("[uploadNg] Upload file size is zero");
            return;
        }

        final String state = StatisticsWorker.getForegroundState();
        final String path = proxy.getBizId();
        final UploadManager manager = UploadManager.getInstance();
        final UploadTask upTask = new UploadTask(path);
        if (!TextUtils.isEmpty(serverUrl)) {
            upTask.serverUrl = serverUrl;
        }
        upTask.applyExtra(proxy);
        // For example, a task flagged large with 614400 bytes (more than 512000) gets 2
        // connections. A task not flagged large gets 1 whatever its size.
        int connCount = upTask.large && upTask.length > Constants.LARGE_FILE_THRESHOLD ? 2 : 1;
        //init connection
        upTask.initConnections(connCount);
        upTask.releaseConnections();

        // The listener is attached before enqueue, so every event from the manager passes through
        // the wrapper.
        upTask.addListener(createUploadListener(listener, uploadStartTime, upTask, file, state));
        manager.enqueue(upTask);
        TraceLogger.infoFormatted("[uploadNg] uploadFile %s", path);
        // Only the first task enqueued through this Uploader is kept. Later uploads still run, but
        // cancelUpload and isCanceled keep acting on the first.
        if (this.task == null) {
            this.task = upTask;
        }
    }

    /**
     * Upload file to platform.
     *
     * @param isSecureDtParams when set, an empty file is accepted and no statistics are reported.
     * @param proxy            extra information for upload task.
     * @param listener         the process listener.
     */
    public void uploadFileCore(final boolean isSecureDtParams, final UploaderExtra proxy, final UploadListener listener) {
        final long uploadStartTime = SystemClock.elapsedRealtime();
        if (proxy == null || TextUtils.isEmpty(proxy.getBizId())) {
            if (listener != null) {
                listener.onFailure(FailureReason.PARAMS_EMPTY);
            }
            TraceLogger.error("[upload] Upload file params empty");
            return;
        }

        final File file = new File(proxy.getBizId());
        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure(FailureReason.FILE_NOT_EXIST);
            }
            TraceLogger.error("[upload] Upload file not exist: " + proxy.getBizId());
            return;
        }

        if (!isSecureDtParams && file.length() <= 0L) {
            if (listener != null) {
                listener.onFailure(FailureReason.ZERO_SIZE);
            }
            TraceLogger.error("[upload] Upload file size is zero");
            return;
        }

        final String state = StatisticsWorker.getForegroundState();
        final String path = proxy.getBizId();
        final UploadManager manager = UploadManager.getInstance();
        final UploadTask task = new UploadTask(path);
        task.applyExtra(proxy);
        task.paused = isSecureDtParams;
        // Always a single connection, whatever the file size, unlike uploadFileWithName.
        task.initConnections(1);
        task.releaseConnections();

        task.addListener(new UploadListener() {

            @Override
            public void onSuccess(UploadResult result) {
                long uploadCost = SystemClock.elapsedRealtime() - uploadStartTime;
                // Size is read when the outcome arrives and before the caller's listener runs.
                // This matters for uploadData, whose listener deletes the file, which would make
                // it read as zero.
                long fileSize = file.length();
                TraceLogger.infoFormatted(
                        "[upload] %s success, file %s %s, size %d, elapse %d",
                        task.getRemoteId(),
                        task.getCallbackParam(),
                        file.getName(),
                        fileSize,
                        uploadCost);
                if (!task.isCanceled()) {
                    if (!isSecureDtParams) {
                        StatisticsWorker.reportFileReceived(1, task.getExtension(), fileSize, Constants.StatusCode.OK.code, uploadCost, state);
                    }
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                    task.pauseConnections();
                }
            }

            @Override
            public void onFailure(FailureReason.Failure result) {
                long uploadCost = SystemClock.elapsedRealtime() - uploadStartTime;
                long fileSize = file.length();
                TraceLogger.error(StringUtils.join(new Object[]{
                        "[upload] failed, file ", task.getCallbackParam(), " ", file.getName(), ", size ", fileSize, ", elapse ", uploadCost, " ", result.toString(), ",", result.getMessage()
                }));
                // For a canceled task only the log line above is produced.
                if (!task.isCanceled()) {
                    if (!isSecureDtParams) {
                        StatisticsWorker.reportFileReceived(1, task.getExtension(), fileSize, result.getCode(), uploadCost, state);
                    }
                    if (listener != null) {
                        listener.onFailure(result);
                    }
                    task.pauseConnections();
                }
            }

            @Override
            public void onProgress(long totalSent, long contentlength, UploaderExtra proxy) {
                if (!task.isCanceled()) {
                    try {
                        if (listener != null) {
                            listener.onProgress(totalSent, contentlength, proxy);
                        }
                    } catch (Exception e) {
                        TraceLogger.errorWithThrowable("[upload] onProcess err, file " + task.getFileName(), e);
                    }
                }
            }

        });

        manager.enqueue(task);
        TraceLogger.infoFormatted("[upload] uploadFile %s", path);
        // As in uploadFileWithName, this fills the field only when it is empty, so an Uploader
        // built around a task keeps that one.
        if (this.task == null) {
            this.task = task;
        }
    }

    /**
     * Create a listener that would report process back.
     *
     * @param listener        upload listener.
     * @param uploadStartTime to log the transmission cost
     * @param task            task information.
     * @param file            upload file.
     * @param state           front end state see {@link com.selrovel.protocol.android.log.StatisticsWorker}
     *                        for more details.
     * @return UploadListener that would report process back.
     */
    private UploadListener createUploadListener(final UploadListener listener, final long uploadStartTime, final UploadTask task, final File file, final String state) {
        // Same flow as the wrapper in uploadFileCore: log, then, if not canceled, report
        // statistics, forward and pause connections. Here statistics are reported on every
        // outcome, and the log tag is [uploadNg].
        return new UploadListener() {

            @Override
            public void onSuccess(UploadResult result) {
                long uploadCost = SystemClock.elapsedRealtime() - uploadStartTime;
                // Length is read when the callback fires, before the caller's listener runs.
                long fileSize = file.length();
                TraceLogger.infoFormatted(
                        "[uploadNg] %s success, file %s %s, size %d, elapse %d",
                        task.getRemoteId(),
                        task.getCallbackParam(),
                        file.getName(),
                        fileSize,
                        uploadCost);
                if (!task.isCanceled()) {
                    StatisticsWorker.reportFileReceived(1, task.getExtension(), fileSize, Constants.StatusCode.OK.code, uploadCost, state);
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                    task.pauseConnections();
                }
            }

            @Override
            public void onFailure(FailureReason.Failure result) {
                long uploadCost = SystemClock.elapsedRealtime() - uploadStartTime;
                long fileSize = file.length();
                TraceLogger.error(StringUtils.join(new Object[]{
                        "[uploadNg] failed, file ", task.getCallbackParam(), " ", file.getName(), " size ", fileSize, ", elapse ", uploadCost, " ", result.toString(), ",", result.getMessage()
                }));
                if (!task.isCanceled()) {
                    StatisticsWorker.reportFileReceived(1, task.getExtension(), fileSize, result.getCode(), uploadCost, state);
                    if (listener != null) {
                        listener.onFailure(result);
                    }
                    // Pausing follows the forward, so the caller sees the failure first.
                    task.pauseConnections();
                }
            }

            @Override
            public void onProgress(long totalSent, long contentlength, UploaderExtra proxy) {
                if (!task.isCanceled()) {
                    try {
                        if (listener != null) {
                            listener.onProgress(totalSent, contentlength, proxy);
                        }
                    } catch (Exception e) {
                        TraceLogger.errorWithThrowable("[uploadNg] onProcess err, file " + task.getFileName(), e);
                    }
                }
            }

        };
    }

    /**
     * Upload the huge file.
     *
     * @param mainProxy file extra.
     * @param thumb     thumb information.
     * @param listener  upload listener.
     */
    public void uploadHuge(UploaderExtra mainProxy, UploaderExtra thumb, final UploadListener listener) {
        // A missing or non-cspace main file, or a thumb that is given but not cspace-enabled,
        // gives PARAMS_EMPTY. The lock covers only starting the uploads; their callbacks run
        // later, outside it.
        synchronized (this) {
            if (mainProxy == null || !mainProxy.isCspaceEnabled()
                    || (thumb != null && !thumb.isCspaceEnabled())) {
                if (listener != null) {
                    listener.onFailure(FailureReason.PARAMS_EMPTY);
                }
                return;
            }

            final long uploadStartTime = SystemClock.elapsedRealtime();

            // With no thumb, the main file is sent alone through uploadFile and the listener gets
            // its events directly.
            if (thumb == null || !thumb.isCspaceEnabled()) {
                uploadFile(mainProxy, listener);
                return;
            }

            String thumbFile = thumb.getBizId();
            final String mainFile = mainProxy.getBizId();
            if ((TextUtils.isEmpty(thumbFile) || TextUtils.isEmpty(mainFile))) {
                if (listener != null) {
                    listener.onFailure(FailureReason.PARAMS_EMPTY);
                }
                return;
            }

            // File.length returns 0 for a missing file, so such a file counts as 0 in totalSize.
            // For example, a 20000-byte thumb plus a 3000000-byte main file gives 3020000.
            final long thumbLength = new File(thumbFile).length();
            final long totalSize = thumbLength + new File(mainFile).length();

            // the thumb goes first, the main file follows once the thumb succeeded
            TraceLogger.infoFormatted("[uploadNg-huge] upload thumb %s", thumbFile);
            // HugeUploadCallback carries the start time, sizes and caller's listener across both
            // stages, so the second stage can report against the whole upload.
            uploadFile(thumb, new HugeUploadCallback(this, mainFile, mainProxy, uploadStartTime, totalSize, listener, thumbLength));
        }
    }

    /**
     * Listener shape used by uploadLegacy. It receives the result as a header map and progress as
     * int counts.
     */
    public interface Callback {
        public void onSuccess(Map<String, String> id);


        public void onFailure(UploaderExtra proxy, FailureReason.Failure result);


        public void onProgress(UploaderExtra proxy, int totalSent, int contentLength);
    }
}
