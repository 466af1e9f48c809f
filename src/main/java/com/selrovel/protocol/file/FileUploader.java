/*
 * Sends local files and in-memory byte arrays through the transfer manager from LWP, tracking one
 * active transfer in currentTask so cancelUpload and the per-upload callbacks can check it. File
 * uploads go through doUpload, which validates path and size, attaches a FileUploadCallback and
 * stores the returned remote id on the task; byte uploads go through startDataUpload with a
 * DataUploadCallback. Encrypted files take two calls: the first only records currentTask and
 * pendingExtra, and a later upload() re-enters doUpload in streaming mode to send them. uploadHuge
 * sends a thumbnail before the main file, whose request is tagged with the thumbnail's media id.
 */
package com.selrovel.protocol.file;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.Uploader;
import com.selrovel.protocol.file.upload.UploaderExtra;
import com.selrovel.protocol.file.upload.UploadListener;

import java.io.File;

import unnamed.GaeaFileTransferManager;
import unnamed.ImageFileUtils;
import unnamed.UploadUtils;

public class FileUploader extends Uploader {
    /**
     * Replaced by every doUpload and startDataUpload that gets past validation; only one task is
     * tracked, so a newer upload makes cancel and callback checks apply to it.
     */
    public UploadFile currentTask;
    /**
     * Set only by the encrypted prepare step in doUpload and read by upload(), which starts the
     * stored upload in streaming mode.
     */
    public UploaderExtra pendingExtra;

    public FileUploader() {
    }

    @Override
    public boolean hasTask() {
        return (null != currentTask);
    }

    @Override
    public synchronized boolean isCanceled() {
        if (null == currentTask) {
            return false;
        }
        return currentTask.isCanceled();
    }

    @Override
    public synchronized void cancelUpload() {
        if (null != currentTask) {
            final String remoteId = currentTask.getRemoteId();
            TraceLogger.infoFormatted("[gaea-upload] upload cancel %s (%s)", currentTask.getFileName(), remoteId);
            // The local task is marked canceled before the manager is told, so file and data
            // callbacks arriving afterwards already see isCanceled() and drop success or report
            // CANCELED.
            currentTask.cancel();
            if (!"-1".equals(remoteId)) {
                LWP.getFileTransferManager().cancelUpload(remoteId);
            }
        }
    }

    @Override
    public void uploadFile(UploaderExtra uploadParam, UploadListener uploadListener) {
        doUpload(uploadParam, null, false, uploadListener);
    }

    @Override
    public void uploadLegacy(final Uploader.Callback listener) {
        // Precondition: currentTask is non-null, normally an encrypted file prepared by doUpload;
        // the send happens through upload() with an adapter to the legacy callback.
        if (currentTask.isCanceled()) {
            TraceLogger.info("[upload] upload is already canceled %s" + currentTask.getFileName());
            return;
        }
        upload(new UploadListener() {
            @Override
            public void onSuccess(UploadResult uploadResult) {
                if (null != listener) {
                    listener.onSuccess(UploadUtils.buildUploadHeaders(uploadResult));
                }
            }

            @Override
            public void onProgress(long current, long total, UploaderExtra extra) {
                if (null != listener) {
                    // Narrowing casts: byte counts above Integer.MAX_VALUE wrap to negative ints
                    // in the legacy callback.
                    listener.onProgress(extra, (int) current, (int) total);
                }
            }

            @Override
            public void onFailure(FailureReason.Failure failure) {
                if (null != listener) {
                    listener.onFailure(new UploaderExtra(), failure);
                }
            }
        });
    }

    @Override
    public void uploadLegacyTimed(long timeout, Uploader.Callback legacyUploadListener) {
        // The timeout is not passed on; this behaves exactly like uploadLegacy.
        uploadLegacy(legacyUploadListener);
    }

    @Override
    public void upload(UploadListener uploadListener) {
        if (null != currentTask && currentTask.isCanceled()) {
            TraceLogger.info("[upload] upload is already canceled %s" + currentTask.getFileName());
            return;
        }
        // Does nothing unless an encrypted file was prepared earlier; in that case the stored
        // extra is sent with streaming enabled.
        if (null != pendingExtra) {
            prepareStreaming(pendingExtra, uploadListener);
        }
    }

    // do nothing
    @Override
    public void setUnused(boolean used) {
    }

    @Override
    public void uploadHuge(final UploaderExtra mainExt, UploaderExtra thumbExt, final UploadListener upListener) {
        synchronized (this) {
	        // A non-null thumbnail extra must also be cspace-enabled, so past this check any
	        // non-null thumbExt is enabled; a null thumbExt sends only the main file.
	        if (null == mainExt || !mainExt.isCspaceEnabled() || (null != thumbExt && !thumbExt.isCspaceEnabled())) {
	            if (null != upListener) {
	                upListener.onFailure(FailureReason.PARAMS_EMPTY);
	            }
	            return;
	        }
	        final long startTime = SystemClock.elapsedRealtime();
	        if (null != thumbExt && thumbExt.isCspaceEnabled()) {// thumbnail first, the main file follows once it succeeds
	            String thumbPath = thumbExt.getPath();
	            String mainPath = mainExt.getPath();
	            if (TextUtils.isEmpty(thumbPath) || TextUtils.isEmpty(mainPath)) {
	                if (null != upListener) {
	                    upListener.onFailure(FailureReason.PARAMS_EMPTY);
	                }
	                return;
	            }
	            // File.length() returns 0 for a missing file; e.g. a 20 000 byte thumbnail and a
	            // 480 000 byte main file give totalSize 500 000.
	            final long thumbSize = new File(thumbPath).length();
	            final long totalSize = thumbSize + new File(mainPath).length();
	            TraceLogger.infoFormatted("[gaea-upload] upload thumb %s", thumbPath);
	            // The thumbnail goes first; ThumbUploadCallback starts the main upload from its
	            // onSuccess, so the two run one after the other and share startTime.
	            uploadFile(thumbExt, new ThumbUploadCallback(this, mainPath, mainExt, startTime, totalSize, upListener, thumbSize));
	        } else {
	            uploadFile(mainExt, upListener);
	        }
        }
    }

    @Override
    public void uploadData(UploaderExtra uploadParam, UploadListener uploadListener) {
        startDataUpload(uploadParam, uploadListener);
    }

    @Override
    public void uploadFileCore(boolean encrypted, UploaderExtra uploadParam, UploadListener uploadListener) {
        if (null == uploadParam || TextUtils.isEmpty(uploadParam.getPath())) {
            uploadListener.onFailure(FailureReason.PARAMS_EMPTY);
            TraceLogger.error("[gaea-upload] Upload file params empty");
            return;
        }
        // With encrypted true, the doUpload call below only prepares the task; a later upload()
        // sends it.
        uploadParam.setEncrypted(encrypted);
        doUpload(uploadParam, null, false, uploadListener);
    }

    public final void prepareStreaming(UploaderExtra extra, UploadListener listener) {
        doUpload(extra, null, true, listener);
    }

    public final void uploadWithName(UploaderExtra uploadParam, String filePrefix, UploadListener uploadListener) {
        doUpload(uploadParam, filePrefix, false, uploadListener);
    }

    public final void doUpload(final UploaderExtra uploadParam, String filePrefix, boolean streaming, final UploadListener uploadListener) {
        final long startTime = SystemClock.elapsedRealtime();
        // Validation order decides the reported failure: empty params, then a missing file, then
        // zero length for unencrypted files; each returns before any task is created.
        if (null == uploadParam || TextUtils.isEmpty(uploadParam.getPath())) {
            if (null != uploadListener) {
                uploadListener.onFailure(FailureReason.PARAMS_EMPTY);
            }
            TraceLogger.error("[gaea-upload] Upload file params empty");
            return;
        }
        File f = new File(uploadParam.getPath());
        if (!f.exists()) {
            if (null != uploadListener) {
                uploadListener.onFailure(FailureReason.FILE_NOT_FOUND);
            }
            TraceLogger.error("[gaea-upload] Upload file not exist: " + uploadParam.getPath());
            return;
        }
        // Encrypted files skip the size check and, on the first non-streaming pass, stop after
        // storing the task and parameters for upload() to send.
        if (!uploadParam.isEncrypted()) {
            if (f.length() <= 0) {
                if (null != uploadListener) {
                    uploadListener.onFailure(FailureReason.ZERO_SIZE);
                }
                TraceLogger.error("[gaea-upload] Upload file size is zero");
                return;
            }
        } else {
            if (!streaming) {
                TraceLogger.infoFormatted("[gaea-upload] Upload streaming file: %s prepare", uploadParam.getPath());
                currentTask = new UploadFile(uploadParam.getPath());
                pendingExtra = uploadParam;
                return;
            } else {
                TraceLogger.infoFormatted("[gaea-upload] Upload streaming file: %s start", uploadParam.getPath());
            }
        }

        // If LWP has no transfer manager the method returns without creating a task or calling the
        // listener.
        GaeaFileTransferManager gaea = LWP.getFileTransferManager();
        if (null != gaea) {
            TraceLogger.infoFormatted("[gaea-upload] uploadFile %s start", uploadParam.getPath());
            final String foregroundState = StatisticsWorker.getForegroundState();
            // currentTask is replaced before calling upload so the new callback's cancellation
            // checks refer to this transfer; the remote id is attached once upload returns.
            currentTask = new UploadFile(uploadParam.getPath());
            // A non-empty prefix, such as the thumbnail's media id in the uploadHuge chain, is
            // stored on the request as its extra tag.
            if (!TextUtils.isEmpty(filePrefix)) {
                uploadParam.setExtraTag(filePrefix);
            }
            final FileUploadCallback fCb = new FileUploadCallback(this, startTime, f, foregroundState, uploadListener);
            final String remoteId = gaea.upload(uploadParam, fCb);
            TraceLogger.infoFormatted("[gaea-upload] uploadFile task %s (%s)",uploadParam.getPath(), remoteId);
            currentTask.setRemoteId(remoteId);
        }
    }

    public final void startDataUpload(final UploaderExtra uploadParam, final UploadListener uploadListener) {
        final long startTime = SystemClock.elapsedRealtime();
        if (null == uploadParam || null == uploadParam.getContent()) {
            if (null != uploadListener) {
                uploadListener.onFailure(FailureReason.PARAMS_EMPTY);
            }
            TraceLogger.error("[gaea-upload] Upload data params empty");
            return;
        }
        if (!uploadParam.isEncrypted() && uploadParam.getContent().length == 0) {
            if (null != uploadListener) {
                uploadListener.onFailure(FailureReason.ZERO_SIZE);
            }
            TraceLogger.error("[gaea-upload] Upload data size is zero");
            return;
        }

        // The extension is the last '/'-separated segment of the target URI, e.g. "image/png"
        // gives "png" and "png" stays "png"; with no target URI it is detected from the bytes, and
        // the result is stored via setChecksum.
        String finalExt = uploadParam.getTargetUri();
        if (TextUtils.isEmpty(finalExt)) {
            finalExt = ImageFileUtils.detectImageExtension(uploadParam.getContent());
        } else {
            String[] exts = finalExt.split("/");
            finalExt = exts[exts.length - 1];
        }
        uploadParam.setChecksum(finalExt);

        GaeaFileTransferManager gaea = LWP.getFileTransferManager();
        if (null != gaea) {
            TraceLogger.infoFormatted("[gaea-upload] upload data start: %d", uploadParam.getContent().length);
            final String foregroundState = StatisticsWorker.getForegroundState();
            // Byte uploads have no source path, so the task is created without one.
            currentTask = new UploadFile();
            final DataUploadCallback fCb = new DataUploadCallback(this, startTime, uploadParam.getContent().length, uploadParam, foregroundState, uploadListener);
            final String remoteId = gaea.upload(uploadParam, fCb);
            TraceLogger.infoFormatted("[gaea-upload] upload data task (%s)", remoteId);
            currentTask.setRemoteId(remoteId);
        }
    }

    public static UploadFile getTask(FileUploader inst) {
        return inst.currentTask;
    }
    public static void uploadNamed(FileUploader inst, UploaderExtra uploadParam, String filePrefix, UploadListener uploadListener) {
        inst.doUpload(uploadParam, filePrefix, false, uploadListener);
    }
}
