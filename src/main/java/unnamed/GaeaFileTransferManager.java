/*
 * Turns upload and download requests into GaeaLwp file tasks, and maps GaeaLwp's callbacks and
 * errors back onto the callers' listeners. When GaeaLwpManager reports that it is not initialized,
 * a first attempt is stored in pendingTasks under its taskKey and that key is returned at once.
 * Later, retryPendingTasks replays each stored task with the retry flag set, and a retry that
 * still finds GaeaLwp uninitialized fails instead of being stored again. Cancelling removes a
 * still-queued task; otherwise it cancels the running task by key. The to* methods convert request
 * and result objects in both directions.
 */
package unnamed;

import android.text.TextUtils;

import com.dingtalk.gaea.GaeaLwp;
import com.dingtalk.gaea.jni.GaeaDownloadFile;
import com.dingtalk.gaea.jni.GaeaDownloadFrag;
import com.dingtalk.gaea.jni.GaeaDownloadResult;
import com.dingtalk.gaea.jni.GaeaErrorResult;
import com.dingtalk.gaea.jni.GaeaUploadFile;
import com.dingtalk.gaea.jni.GaeaUploadResult;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.download.DownloadResultExtra;
import com.selrovel.protocol.download.DownloadSegment;
import com.selrovel.protocol.download.DownloaderExtra;
import com.selrovel.protocol.upload.UploadResult;
import com.selrovel.protocol.upload.UploadTools;
import com.selrovel.protocol.upload.UploaderExtra;
import com.selrovel.protocol.upload.UploadListener;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges selrovel transfer requests to GaeaLwp. Requests made before GaeaLwp is initialized are
 * queued and started later by retryPendingTasks.
 */
public class GaeaFileTransferManager implements IpcService {
    /**
     * The error code text that toUploadError maps to the numeric code 40012, ahead of any parsed
     * value.
     */
    public static final String CANCEL_ERROR = "file_task_cancel_error";
    /**
     * The log tag used by every trace call here; it is created on the first getLogTag call.
     */
    public IpcService.LogTag listener;
    /**
     * Requests held back while GaeaLwp is not initialized, keyed by taskKey. Only startDownload
     * and startUpload add entries, and only on a non-retry call. The cancel methods and
     * retryPendingTasks remove them. The concurrent map allows removal through its iterator while
     * other calls add or cancel entries.
     */
    public volatile Map<String, PendingTask> pendingTasks = new ConcurrentHashMap<>();

    @Override
    public IpcService.LogTag getLogTag() {
        if (this.listener == null) {
            this.listener = new IpcService.LogTag("[LwpFile]");
        }
        return this.listener;
    }

    /**
     * Cancels by the key that download returned. A queued task is only dropped from pendingTasks,
     * because it never reached GaeaLwp, and its listener gets no callback. Otherwise the key goes
     * to GaeaLwp's cancelDownloadFile. An empty key, or a null GaeaLwp, does nothing.
     */
    public void cancelDownload(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (this.pendingTasks.remove(key) != null) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Cancel file: %s from cache", key);
                return;
            }
            GaeaLwp lwp = GaeaLwpManager.getInstance().getGaeaLwp();
            if (lwp != null) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Cancel file: %s from running-task", key);
                lwp.cancelDownloadFile(key);
            }
        }
    }

    /**
     * Follows the same steps as cancelDownload, but a task that already started goes to GaeaLwp's
     * cancelUploadFile.
     */
    public void cancelUpload(String key) {

        if (!TextUtils.isEmpty(key)) {
            if (this.pendingTasks.remove(key) != null) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Cancel file: %s from cache", key);
                return;
            }
            GaeaLwp lwp = GaeaLwpManager.getInstance().getGaeaLwp();
            if (lwp != null) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Cancel file: %s from running-task", key);
                lwp.cancelUploadFile(key);
            }
        }
    }

    /**
     * Public entry point. Retry is false, so a request made before GaeaLwp is initialized is
     * queued rather than failed.
     */
    public String download(DownloaderExtra extra, final DownloadListener3 listener) {
        return startDownload(extra, listener, false);
    }

    /**
     * Returns the queue key when the request is queued, GaeaLwp's own task key when it is started,
     * and null for a null request or any failure. Failures are also reported through
     * listener.onFinished with code -1000 (a retry while uninitialized) or -1001 (no GaeaLwp
     * instance). The retry flag keeps a replayed task from being queued a second time.
     */
    public final String startDownload(final DownloaderExtra extra, final DownloadListener3 listener, boolean retry) {
        if (extra == null) {
            return null;
        }
        if (!GaeaLwpManager.getInstance().isInitialized()) {
            if (!retry) {
                String t = taskKey(extra);
                this.pendingTasks.put(t, new PendingTask(extra, listener));
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Cache download file: %s cause GaeaLwp not initialized", t);
                return t;
            }
            TraceLogger.infoWithPrefix(getLogTag(), "Download file fail");
            if (listener != null) {
                listener.onFinished(new FailureReason.Failure(-1000, "Gaea not initialized", 0));
            }
            return null;
        }

        GaeaLwp lwp = GaeaLwpManager.getInstance().getGaeaLwp();
        if (lwp == null) {
            TraceLogger.infoWithPrefix(getLogTag(), "Download file fail cause of gaea null");
            if (listener != null) {
                listener.onFinished(new FailureReason.Failure(-1001, "Gaea is null", 0));
            }
            return null;
        }
        TraceLogger.infoWithPrefix(getLogTag(), StringUtils.concat("Download file ", extra.getPath()));
        return lwp.downloadFile(toGaeaDownloadFile(extra), new GaeaDownloadListener() {
            @Override
            public void onError(GaeaErrorResult result) {
                TraceLogger.errorWithPrefix(GaeaFileTransferManager.this.getLogTag(), StringUtils.concat("Download file fail: ", result.toString()));
                if (listener != null) {
                    listener.onFinished(GaeaFileTransferManager.this.toUploadError(result));
                }
            }

            @Override
            public void onDownloadComplete(GaeaDownloadResult result) {
                if (listener != null) {
                    listener.onSegmentStarted(GaeaFileTransferManager.this.toDownloadSegmentResult(result));
                }
            }

            @Override
            public void onFragment(GaeaDownloadFrag frag) {
                if (listener != null) {
                    listener.onSegmentFailed(GaeaFileTransferManager.this.toDownloadSegment(frag));
                }
            }
        });
    }

    /**
     * Replays a queued download with retry set. Returns null when the task is null or does not
     * pair a DownloaderExtra with a DownloadListener3, and retryPendingTasks then keeps the entry.
     */
    public final String retryDownload(PendingTask task) {
        if (task != null) {
            ExtraBase request = task.request;
            BaseDownloadListener callback = task.callback;
            if ((request instanceof DownloaderExtra) && (callback instanceof DownloadListener3)) {
                return startDownload((DownloaderExtra) request, (DownloadListener3) callback, true);
            }
        }
        return null;
    }

    /**
     * Builds GaeaLwp's download description from the request. The header, param and option maps
     * are copied into new HashMaps, so later changes to the request's maps do not reach the file
     * object. An absent or empty map leaves the matching field unset.
     */
    public final GaeaDownloadFile toGaeaDownloadFile(DownloaderExtra extra) {
        GaeaDownloadFile file = new GaeaDownloadFile();
        // GUESS: the listed DownloaderExtra has no url/bizName/bizType/timeout fields (the decompiled
        // k/e/f/j): the url is its path, bizName/bizType come from its options, the timeout stays 0
        // (Gaea's default); start/end (i/g) are offset and offset + length - 1 (-1: to the end).
        file.downloadUrl = extra.getPath();
        // This same options map also fills extParams below, so bizName and bizType appear in both
        // places.
        Map<String, String> opts = extra.getOptions();
        if (opts != null) {
            file.bizName = opts.get("bizName");
            file.bizType = opts.get("bizType");
        }
        file.start = extra.getOffset();
        // Example: offset 100 and length 50 give end 149, an inclusive last byte; a length of 0 or
        // less gives -1.
        file.end = extra.getLength() > 0 ? extra.getOffset() + extra.getLength() - 1 : -1L;
        file.timeout = 0L;

        Map<String, String> headers = extra.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            file.authInfo = new HashMap<>();
            file.authInfo.putAll(headers);
        }
        Map<String, String> params = extra.getParams();
        if (params != null && !params.isEmpty()) {
            file.bizEntity = new HashMap<>();
            file.bizEntity.putAll(params);
        }
        Map<String, String> options = extra.getOptions();
        if (options != null && !options.isEmpty()) {
            file.extParams = new HashMap<>();
            file.extParams.putAll(options);
        }
        return file;
    }

    /**
     * Converts one streamed fragment; a null fragment gives null.
     */
    public final DownloadSegment toDownloadSegment(GaeaDownloadFrag gaeaDownloadFrag) {
        if (gaeaDownloadFrag == null) {
            return null;
        }
        DownloadSegment segment = new DownloadSegment();
        // Letters by declaration order (frag a..e = fileLength, start, end, body, crc64; segment:
        // a = size, b = start, c = end, d = data as toDownloadSegmentResult's use shows). GUESS: the
        // listed DownloadSegment has no crc field, so crc64 is dropped and received = the body's length.
        segment.size = gaeaDownloadFrag.fileLength;
        segment.start = gaeaDownloadFrag.start;
        segment.end = gaeaDownloadFrag.end;
        segment.data = gaeaDownloadFrag.body;
        // Example: a 4096-byte body gives received 4096, and a null body gives 0.
        segment.received = gaeaDownloadFrag.body != null ? gaeaDownloadFrag.body.length : 0L;
        return segment;
    }

    /**
     * Converts the final download result; a null result gives null.
     */
    public final DownloadSegment toDownloadSegmentResult(GaeaDownloadResult gaeaDownloadResult) {
        if (gaeaDownloadResult == null) {
            return null;
        }
        DownloadSegment segment = new DownloadSegment();
        segment.size = gaeaDownloadResult.fileSize;
        // Start and end are fixed at 0 rather than taken from the result; only the file size
        // carries over.
        segment.start = 0L;
        segment.end = 0L;
        // Without extra info, the segment's result field is left unset.
        if (gaeaDownloadResult.extraInfo != null) {
            // GUESS: the result extra's one field (a) = the Gaea extra info's one flag.
            DownloadResultExtra extra = new DownloadResultExtra();
            extra.success = gaeaDownloadResult.extraInfo.satelliteCompress;
            segment.result = extra;
        }
        return segment;
    }

    /**
     * Builds the Failure that both the download and the upload paths hand to listeners; a null
     * error gives null.
     */
    public final FailureReason.Failure toUploadError(GaeaErrorResult errorResult) {
        if (errorResult == null) {
            return null;
        }

        String code = errorResult.code;
        String reason = errorResult.reason;
        // The text code is parsed to an int first, and the two checks below can replace that
        // value.
        int errorcode = StringUtils.parseInt(code);
        // The cancel code is checked before the parsed value, so a cancelled task reports 40012
        // with its reason unchanged.
        if (CANCEL_ERROR.equals(code)) {
            errorcode = 40012;
        } else if (errorcode == 0) {
            reason = StringUtils.concat(code, ",", reason);
            errorcode = errorResult.status;
        }

        return new FailureReason.Failure(errorcode, reason, 0);
    }

    /**
     * Public entry point for uploads. Like download, it passes retry false, so an early request is
     * queued.
     */
    public String upload(UploaderExtra extra, final UploadListener listener) {
        return startUpload(extra, listener, false);
    }

    /**
     * Has the same outcomes and codes as startDownload, but reports them through
     * listener.onFailure. The log line names the path when there is one, and otherwise the length
     * of the in-memory content.
     */
    public final String startUpload(final UploaderExtra extra, final UploadListener listener, boolean retry) {
        if (extra == null) {
            return null;
        }
        if (!GaeaLwpManager.getInstance().isInitialized()) {
            if (!retry) {
                String t = taskKey(extra);
                this.pendingTasks.put(t, new PendingTask(extra, listener));
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Cache upload file: %s cause GaeaLwp not initialized", t);
                return t;
            }
            TraceLogger.infoWithPrefix(getLogTag(), "Upload file fail");
            if (listener != null) {
                listener.onFailure(new FailureReason.Failure(-1000, "Gaea not initialized", 0));
            }
            return null;
        }

        GaeaLwp lwp = GaeaLwpManager.getInstance().getGaeaLwp();
        if (lwp == null) {
            TraceLogger.infoWithPrefix(getLogTag(), "Upload file fail cause of gaealwp null");
            if (listener != null) {
                listener.onFailure(new FailureReason.Failure(-1001, "Gaea is null", 0));
            }
            return null;
        }
        if (!TextUtils.isEmpty(extra.getPath())) {
            TraceLogger.infoWithPrefix(getLogTag(), StringUtils.concat("Upload file ", extra.getPath()));
        } else if (extra.content != null) {
            TraceLogger.infoWithPrefix(getLogTag(), StringUtils.concat("Upload data size ", extra.content.length));
        }
        // Errors go to onFailure through toUploadError. Progress is forwarded with the original
        // request attached. A success result is converted with toUploadResult.
        return lwp.uploadFile(toGaeaUploadFile(extra), new UploadCallback() {
            @Override
            public void onError(GaeaErrorResult result) {
                TraceLogger.errorWithPrefix(GaeaFileTransferManager.this.getLogTag(), StringUtils.concat("Upload file fail: ", result.toString()));
                if (listener != null) {
                    listener.onFailure(GaeaFileTransferManager.this.toUploadError(result));
                }
            }

            @Override
            public void onProgress(long number, long total) {
                if (listener != null) {
                    listener.onProgress(number, total, extra);
                }
            }

            @Override
            public void onUploadSuccess(GaeaUploadResult result) {
                // A null success result produces no callback, so the listener then hears neither
                // success nor failure for this task.
                if (listener != null && result != null) {
                    listener.onSuccess(GaeaFileTransferManager.this.toUploadResult(result));
                }
            }
        });
    }

    /**
     * Replays a queued upload with retry set. Returns null for a null task, or for one that does
     * not pair an UploaderExtra with an UploadListener.
     */
    public final String retryUpload(PendingTask task) {
        if (task != null) {
            ExtraBase request = task.request;
            BaseDownloadListener callback = task.callback;
            if ((request instanceof UploaderExtra) && (callback instanceof UploadListener)) {
                return startUpload((UploaderExtra) request, (UploadListener) callback, true);
            }
        }
        return null;
    }

    /**
     * Builds GaeaLwp's upload description. A non-empty path wins over in-memory content. With
     * neither, no source, size, name or MIME type is set, and only the fields below are filled.
     */
    public final GaeaUploadFile toGaeaUploadFile(UploaderExtra extra) {
        GaeaUploadFile file = new GaeaUploadFile();
        if (!TextUtils.isEmpty(extra.getPath())) {
            file.filePath = extra.getPath();
            file.fileOriginPath = extra.originalPath;
            File f = new File(file.filePath);
            // File.length returns 0 for a file that does not exist, so a wrong path yields size 0
            // here rather than an error.
            file.fileSize = f.length();
            file.fileName = f.getName();
            file.fileExt = UploadTools.getFileExtension(file.filePath);
            file.mimeType = UploadTools.getMediaType(file.filePath).getExt();
        } else if (extra.content != null && extra.content.length > 0) {
            file.fileData = extra.content;
            file.fileSize = file.fileData != null ? file.fileData.length : 0L;
            file.mimeType = extra.getMediaTag(); // GUESS: l (mediaType) = the listed extra's mediaTag
        }
        file.authType = extra.getAuthType();
        file.bizType = extra.bizType;
        file.cid = extra.getBizId(); // GUESS: e = bizId (the conversation the file belongs to)
        // CRC checking is turned off for every upload built here, whatever the request says.
        file.disableCrcCheck = true;
        file.expireTime = extra.expiredTime;
        // Width and height are boxed and may be null; null becomes 0.
        file.height = extra.height != null ? extra.height : 0;
        file.width = extra.width != null ? extra.width : 0;
        // Set when either A() or ng is true.
        // GUESS: the listed extra has no isLarge (A) / isStreaming (E) flags; a multi-part upload counts
        // as large, and nothing streams.
        file.isHugeFile = extra.getPartTotal() > 1 || extra.ng;
        file.isStreaming = false;
        file.isPrivate = false;
        file.mediaIdVersion = extra.mediaIdVersion;
        // thumbMediaId is set only from a non-empty o().
        // GUESS: o (thumbnail media id) = the extra's extraTag.
        if (!TextUtils.isEmpty(extra.getExtraTag())) {
            file.thumbMediaId = extra.getExtraTag();
        }
        return file;
    }

    /**
     * Copies the four result fields; a null result gives null.
     */
    public final UploadResult toUploadResult(GaeaUploadResult gaeaUploadResult) {
        if (gaeaUploadResult == null) {
            return null;
        }
        UploadResult result = new UploadResult();
        result.mediaId = gaeaUploadResult.mediaId;
        result.authMediaId = gaeaUploadResult.authMediaId;
        result.dlpStatus = gaeaUploadResult.dlpStatus;
        result.message = gaeaUploadResult.message;
        return result;
    }

    /**
     * Should run after GaeaLwp is initialized, because a replay that still finds it uninitialized
     * reports -1000 to its listener.
     */
    public void retryPendingTasks() {
        if (!this.pendingTasks.isEmpty()) {
            // Entries are removed through this iterator, which the concurrent map supports during
            // iteration.
            Iterator<Map.Entry<String, PendingTask>> it = this.pendingTasks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, PendingTask> entry = it.next();
                if (entry != null) {
                    PendingTask task = entry.getValue();
                    String result = null;
                    if (task != null) {
                        ExtraBase request = task.request;
                        if (request instanceof UploaderExtra) {
                            result = retryUpload(task);
                        } else if (request instanceof DownloaderExtra) {
                            result = retryDownload(task);
                        } else {
                            TraceLogger.infoFormattedWithPrefix(getLogTag(), "Invalid cache task %s", entry.getKey());
                        }
                    }
                    // Only a non-empty task key removes the entry. A task whose replay returned
                    // null stays queued: a failure, a mismatched pair or an unknown request type
                    // all return null. The next call then replays it again and can report a
                    // failure to the same listener once more.
                    if (!TextUtils.isEmpty(result)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Pairs a queued request with its listener. The callback is either a DownloadListener3 or an
     * UploadListener, which retryDownload and retryUpload check before replaying.
     */
    public static class PendingTask {
        public BaseDownloadListener callback;
        public ExtraBase request;

        public PendingTask(ExtraBase request, BaseDownloadListener listener) {
            this.request = request;
            this.callback = listener;
        }
    }

    /**
     * The queue key of a request made before GaeaLwp is up. GUESS: the decompiled ExtraBase.a() (the
     * request's id) has no member in the listed ExtraBase; the upload's cacheKey, else the path,
     * else a fresh UUID stands in.
     */
    static String taskKey(ExtraBase extra) {
        String key = null;
        if (extra instanceof UploaderExtra) {
            UploaderExtra u = (UploaderExtra) extra;
            key = !TextUtils.isEmpty(u.getCacheKey()) ? u.getCacheKey() : u.getPath();
        } else if (extra instanceof DownloaderExtra) {
            key = ((DownloaderExtra) extra).getPath();
        }
        // Requests with the same key share one map slot. For example, two downloads of one path
        // queued before initialization keep only the second, and cancelling that key drops it.
        return TextUtils.isEmpty(key) ? java.util.UUID.randomUUID().toString() : key;
    }
}
