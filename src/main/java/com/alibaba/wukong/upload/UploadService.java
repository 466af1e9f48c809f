/*
 * Accepts upload requests in several forms, checks them, and either answers from a local record of
 * an earlier upload of the same file or starts an upload task. The forms are a file path, a params
 * object, extended params with an in-memory payload, a pair of files, or a legacy logger. Logger
 * overloads wrap the logger in a ResultListener3 and forward to the listener-based methods.
 * uploadSingle and uploadMerged share the tasks map, keyed by computeMediaKey, so a repeat request
 * without a controller joins the running task as another listener. Tasks get post through
 * taskListener, which drops the map entry before running the given runnable on the default
 * executor. buildUploaderExtra turns params into the UploaderExtra that every task and stream is
 * built from.
 */
package com.alibaba.wukong.upload;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.EncyptSmallSecretUtil;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.LocalMatcher;
import com.alibaba.wukong.auth.UploadRecordStore;
import com.alibaba.wukong.upload.UploadParams.AuthType;
import com.alibaba.wukong.upload.UploadParams.MediaIdVersion;
import com.alibaba.wukong.utils.DebugTools;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploaderExtra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AbstractUploadTask;
import unnamed.AuthServiceWrapper;
import unnamed.ExceptionHelper3;
import unnamed.LegacyLogger;
import unnamed.ResultListener3;
import unnamed.TraceSpan;
import unnamed.ExtendedUploadService;
import unnamed.UploadStream;

public class UploadService implements ExtendedUploadService {

    /**
     * Running tasks by media key; every access in this class holds the map's own lock. A null key
     * is stored like any other, and each new null-key task overwrites the last one.
     */
    public final Map<String, UploadTask> tasks = new HashMap<String, UploadTask>();

    /**
     * Handed to every UploadTask and SecondaryUploadTask created here, so a task reaches post and
     * clears its own map entry.
     */
    public UploadTask.Dispatcher2 taskListener = new UploadTask.Dispatcher2() {

        @Override
        public void post(String key, Runnable runnable) {
            UploadService.this.post(key, runnable);
        }

    };

    @Override
    public void post(String key, Runnable runnable) {
        // The entry is removed before the runnable is queued, so a request arriving after this
        // point creates a fresh task instead of adding a listener to one that is finishing.
        synchronized (tasks) {
            tasks.remove(key);
        }

        WKManager.getDefaultExecutor().execute(runnable);
    }

    @Override
    public void upload(UploadParams params, ResultListener3<UploadResponse> observer) {
        // Goes through uploadSingle with no controller, so this call may join a running task for
        // the same file rather than always starting one.
        uploadSingle(params, observer, null);
    }

    @Override
    @java.lang.Deprecated
    public void upload(String filepath, String bucket, final LegacyLogger logger, UploadController controller) {
        // Legacy adapter: the file path becomes bizId and callbacks are translated into logger
        // calls.
        UploadParams params = new UploadParams();
        params.bizId = filepath;
        params.bucket = bucket;

        upload(params, new ResultListener3<UploadResponse>() {

            @Override
            public void onProgress(long current, long total, int percent) {
                // The int casts keep only the low 32 bits, so byte counts above Integer.MAX_VALUE
                // reach the logger as different numbers.
                if (null != logger) logger.logCounter("000000", (int) current, (int) total, percent);
            }

            @Override
            public void onSuccess(UploadResponse result) {
                if (null == logger) return;

                if (null != result) {
                    // A null result is still reported through logEntry with the RESPONSE_NULL
                    // code, so the logger always hears an outcome.
                    logger.logPair("000000", result.getMediaId());
                } else {
                    logger.logEntry(
                        "000000",
                        FailureReason.RESPONSE_NULL.getCode(),
                        "upload response is null"
                    );
                }
            }

            @Override
            public void onException(int status, String message) {
                if (null != logger) logger.logEntry("000000", status, message);
            }

        }, controller);
    }

    @Override
    public void upload(
        UploadParams params, ResultListener3<UploadResponse> observer, final UploadController controller
    ) {
        // Runs before the span and before the null checks, so a params object with no bucket is
        // handled here even when observer is null.
        validateParams(params);

        TraceSpan span = null;
        boolean failed = false;
        try {
            span = TraceUtils.startTrace("[TAG] UploadService", "base");

            // A null observer ends the call silently, with no warning on the span, and the span is
            // still finished by the finally block.
            if (observer == null) {
                return;
            }

            // bizId is used as a local file path; an empty one is reported as INVALID_PARAMS.
            if (params == null || TextUtils.isEmpty(params.getBizId())) {
                span.warn("[Upload] params or path is null");
                final FailureReason.Failure error = FailureReason.INVALID_PARAMS;
                observer.onException(error.getCode(), error.getMessage());
                return;
            }

            // Unlike uploadSingle, this path never consults the record store or the tasks map, so
            // every call streams the file again.
            File uploadFile = new File(params.getBizId());
            if (!uploadFile.exists() || !uploadFile.canRead()) {
                span.warn("[Upload] file is invalid");
                final FailureReason.Failure error = FailureReason.FILE_NOT_EXIST;
                observer.onException(error.getCode(), error.getMessage());
                return;
            }

            UploaderExtra uploadExtra = buildUploaderExtra(params);
            // The stream owns the observer and controller from here on; start is the last step, so
            // every field is set before it runs.
            UploadStream task = new UploadStream(uploadExtra);
            task.canceled = params.isEncrypted();
            task.addResponseListener(observer);
            // 绑定upload control实例
            task.uploadController = controller;
            // Only the hash of the file name and the length are logged, not the path.
            span.info("[Upload] createTask, file:" + uploadFile.getName().hashCode() + " len:" + uploadFile.length());
            task.start();

        } catch (Throwable e) {
            // On failure the span is closed rather than finished, and the throwable
            // propagates to the caller.
            failed = true;
            TraceUtils.closeSpan(span);
            throw e;
        } finally {
            // Early returns also pass through here, so the span is finished on every normal exit.
            if (!failed) {
                span.finish();
            }
        }
    }

    @Override
    @java.lang.Deprecated
    public void upload(String filepath, ResultListener3<UploadResponse> observer) {
        // Legacy adapter that only sets bizId, so the bucket stays unset.
        UploadParams params = new UploadParams();
        params.bizId = filepath;
        upload(params, observer);
    }

    @Override
    public void upload(UploadParamsExt params, ResultListener3<UploadResponse> observer) {
        // Null controller, so a file-path request may share a running task.
        upload(params, observer, null);
    }

    @Override
    public void upload(UploadParamsExt params, ResultListener3<UploadResponse> observer,
        final UploadController controller) {
        // Handles either a file path or a byte payload; a path takes priority and is sent to
        // uploadSingle.
        validateParams(params);

        TraceSpan span = null;
        boolean failed = false;
        try {
            span = TraceUtils.startTrace("[TAG] UploadService", "base");

            if (observer == null) {
                span.warn("[Upload] observer is null");
                return;
            }

            if (params == null) {
                span.warn("[Upload] params is null");
                final FailureReason.Failure error = FailureReason.INVALID_PARAMS;
                observer.onException(error.getCode(), error.getMessage());
                return;
            }

            String filePath = params.getBizId();
            byte[] data = params.getPayload();

            // 如果未提供上传文件路径或数据，则返回
            if (TextUtils.isEmpty(filePath) && (data == null || data.length == 0)) {
                span.warn("[Upload] filepath and data is empty");
                final FailureReason.Failure error = FailureReason.INVALID_PARAMS;
                observer.onException(error.getCode(), error.getMessage());
                return;
            }

            // 如果提供了上传文件，委托给单文件上传接口
            if (!TextUtils.isEmpty(filePath)) {
                span.warn("[Upload] do upload file");
                // uploadSingle opens its own span and runs validateParams again, so this request
                // produces two spans.
                uploadSingle(params, observer, controller);
                return;
            }

            // Only payload requests reach here, so data is non-null and non-empty;
            // buildUploaderExtra puts it into content and uses the payload name in place of a MIME
            // type.
            UploaderExtra uploadExtra = buildUploaderExtra(params);
            UploadStream task = new UploadStream(uploadExtra);
            task.canceled = params.isEncrypted();
            task.addResponseListener(observer);
            // 绑定upload control实例
            task.uploadController = controller;
            span.info("[Upload] createTask, file data len:" + data.length);
            task.start();

        } catch (Throwable e) {
            failed = true;
            TraceUtils.closeSpan(span);
            throw e;
        } finally {
            if (!failed) {
                span.finish();
            }
        }

    }

    @Override
    public void uploadSingle(
        UploadParams params,
        ResultListener3<UploadResponse> observer,
        final UploadController controller
    ) {
        // Single-file path: check params and file, try the local record, then create or join a
        // task in the tasks map.
        validateParams(params);

        TraceSpan span = null;
        boolean failed = false;
        try {
            span = TraceUtils.startTrace("[TAG] UploadService", "base");

            if (observer == null) {
                span.warn("[Upload] observer is null");
                return;
            }

            if (params == null || TextUtils.isEmpty(params.getBizId())) {
                span.warn("[Upload] params or path is null");
                final FailureReason.Failure error = FailureReason.INVALID_PARAMS;
                observer.onException(error.getCode(), error.getMessage());
                return;
            }

            File uploadFile = new File(params.getBizId());
            // checkFileReadable has already told the observer whether the file is missing or
            // unreadable.
            if (!checkFileReadable(uploadFile, span, observer)) {
                return;
            }

            // The key is null when auto-start is off. The cache lookup then uses that null key, and a
            // null key never joins a running task.
            final String key = params.isAutoStart() ? computeMediaKey(uploadFile, params) : null;

            // 触发对本地缓存的检查
            if (params.getAuthType() != AuthType.TEMP_AUTH) {
                // The stored record is JSON; optString yields an empty string for any missing
                // field rather than failing.
                String record = UploadRecordStore.Holder.getInstance().getMediaRecord(key);
                if (!TextUtils.isEmpty(record)) {
                    UploadResponse result = new UploadResponse();
                    try {
                        JSONObject data = new JSONObject(record);
                        result.mediaId = data.optString("mediaId");
                        result.authMediaId = data.optString("authMediaId");
                        result.md5 = data.optString("md5");
                        result.succeeded = true;
                        long len = uploadFile.length();

                        span.info("[Upload] local match the file");
                        // When matchLocal returns true, this method returns without calling the
                        // observer itself; on false it reports full progress and success below.
                        boolean multipleCallback = LocalMatcher.matchLocal(
                            params, len, result, observer);

                        boolean encrypted = multipleCallback;
                        // The matchLocal result is passed as the third argument, whereas the
                        // upload path below always passes true.
                        Utils.recordFileFlowSecurity(params.getBizId(), params.getRemoteName(), encrypted);
                        if (multipleCallback) {
                            return;
                        }

                        // With no transfer, progress is reported once as complete, e.g. a
                        // 4096-byte file gives onProgress(4096, 4096, 100).
                        observer.onProgress(len, len, 100); // 按100%进度通知业务订阅者
                        observer.onSuccess(result);
                        return;
                    } catch (Exception e) {
                        // Any exception in the try, including malformed JSON or a throw from
                        // matchLocal or the observer, discards the record and falls through to a
                        // real upload.
                        UploadRecordStore.Holder.INSTANCE.removeMediaRecord(key);
                    }
                }
            }

            Utils.recordFileFlowSecurity(params.getBizId(), params.getRemoteName(), true);
            synchronized (tasks) {
                UploadTask task;
                // A new task is made when a controller is given (controlled uploads never share),
                // when the key is null, or when none is running; otherwise the observer joins.
                // Example: two auto-start calls for the same file without controllers give one
                // task and two listeners.
                if (controller != null || key == null || (task = tasks.get(key)) == null) {
                    // controller != null forces the task to ignore any stored upload info and
                    // build from these params.
                    task = createTask(key, params, controller != null);
                    // With a controller this overwrites any running task under the same key; that
                    // task keeps running but can no longer be joined.
                    tasks.put(key, task);
                    task.addResponseListener(observer);
                    // 绑定upload control实例
                    task.uploadController = controller;
                    span.info("[Upload] createTask, " + key + " file:" + uploadFile.getName().hashCode() + " len:" + uploadFile.length());
                    task.start();
                } else {
                    // A joining observer gets the existing task's callbacks; its controller is not
                    // attached to that task.
                    task.addResponseListener(observer);
                }
            }

        } catch (Throwable e) {
            failed = true;
            TraceUtils.closeSpan(span);
            throw e;
        } finally {
            if (!failed) {
                span.finish();
            }
        }
    }

    @Override
    public void uploadMerged(
        UploadParams paramsTarget, UploadParams paramsSecond,
        ResultListener3<UploadResponse> observer,
        final UploadController controller
    ) {
        // Both params are checked up front, even though a missing second file later falls back to
        // a single upload.
        validateParams(paramsTarget);
        validateParams(paramsSecond);

        TraceSpan span = null;
        boolean failed = false;
        try {
            span = TraceUtils.startTrace("[TAG] UploadService", "base");

            if (observer == null) {
                span.warn("[Upload] observer is null");
                return;
            }

            if (paramsTarget == null || TextUtils.isEmpty(paramsTarget.getBizId())) {
                span.warn("[Upload] params or path is null");
                final FailureReason.Failure error = FailureReason.INVALID_PARAMS;
                observer.onException(error.getCode(), error.getMessage());
                return;
            }

            // Without a usable second path the request becomes an ordinary single upload of the
            // target.
            if (paramsSecond == null || TextUtils.isEmpty(paramsSecond.getBizId())) {
                uploadSingle(paramsTarget, observer, controller);
                return;
            }

            File uploadFile1 = new File(paramsTarget.getBizId());
            if (!checkFileReadable(uploadFile1, span, observer)) {
                return;
            }

            File uploadFile2 = new File(paramsSecond.getBizId());
            // A null observer makes the check silent, so a missing or unreadable second file falls
            // back to uploadSingle instead of failing the request.
            if (!checkFileReadable(uploadFile2, span, null)) {
                uploadSingle(paramsTarget, observer, controller);
                return;
            }

            // The key depends on the target file alone, so merged requests with the same target,
            // and plain single uploads of it, share one record and one map entry.
            final String key = paramsTarget.isAutoStart() ? computeMediaKey(uploadFile1, paramsTarget) : null;

            // 触发对本地缓存的检查
            if (paramsTarget.getAuthType() != AuthType.TEMP_AUTH) {
                String record = UploadRecordStore.Holder.getInstance().getMediaRecord(key);
                if (!TextUtils.isEmpty(record)) {
                    UploadResponse result = new UploadResponse();
                    try {
                        JSONObject data = new JSONObject(record);
                        result.mediaId = data.optString("mediaId");
                        result.authMediaId = data.optString("authMediaId");
                        result.md5 = data.optString("md5");
                        result.succeeded = true;
                        span.info("[Upload] local match the file");
                        // The reported length is the sum of both files, e.g. 3000 + 2000 gives
                        // onProgress(5000, 5000, 100).
                        long len = uploadFile1.length() + uploadFile2.length();

                        boolean multipleCallback = LocalMatcher.matchLocal(
                            paramsTarget, len, result, observer);

                        boolean encrypted = multipleCallback;
                        Utils.recordFileFlowSecurity(paramsTarget.getBizId(), paramsTarget.getRemoteName(), encrypted);
                        if (multipleCallback) {
                            return;
                        }

                        observer.onProgress(len, len, 100); // 按100%进度通知业务订阅者
                        observer.onSuccess(result);
                        return;
                    } catch (Exception e) {
                        UploadRecordStore.Holder.INSTANCE.removeMediaRecord(key);
                    }
                }
            }

            synchronized (tasks) {
                Utils.recordFileFlowSecurity(paramsTarget.getBizId(), paramsTarget.getRemoteName(), true);
                UploadTask task;
                if (controller != null || key == null || (task = tasks.get(key)) == null) {
                    // Target upload info may be reused from the store; the second file's extra is
                    // always built fresh.
                    task = createMergedTask(key, paramsTarget, paramsSecond, controller != null);
                    tasks.put(key, task);
                    task.addResponseListener(observer);
                    // 绑定upload control实例
                    task.uploadController = controller;
                    span.info(
                        DDStringBuilderProxy.getDDStringBuilder()
                            .append("[Upload] createTask, ").append(key)
                            .append(" file:").append(uploadFile1.getName().hashCode())
                            .append(" len:").append(uploadFile1.length())
                            .toString()
                    );
                    task.start();
                } else {
                    task.addResponseListener(observer);
                }
            }
        } catch (Throwable e) {
            failed = true;
            TraceUtils.closeSpan(span);
            throw e;
        } finally {
            if (!failed) {
                span.finish();
            }
        }
    }

    /**
     * Builds the two-file task used by uploadMerged, with the same rules for reusing stored upload
     * info as createTask.
     */
    public final UploadTask createMergedTask(
        String key,
        UploadParams paramsTarget,
        UploadParams paramsSecond,
        boolean forceUseInputAsChecker
    ) {
        UploaderExtra extraTarget;
        UploaderExtra extraSecond;

        // Stored info is JSON that fromJson turns back into an UploaderExtra; a null key is looked
        // up like any other.
        String record = UploadRecordStore.Holder.getInstance().getUploadInfo(key);

        // Short-circuit order matters: when forced or when the record is empty, fromJson is never
        // called; a record fromJson cannot parse also falls back to fresh params.
        if (forceUseInputAsChecker || TextUtils.isEmpty(record)
            || (extraTarget = AbstractUploadTask.fromJson(record)) == null) {
            extraTarget = buildUploaderExtra(paramsTarget);
        }

        extraSecond = buildUploaderExtra(paramsSecond);

        return new SecondaryUploadTask(key, extraTarget, extraSecond, taskListener);
    }

    /**
     * Reuses the UploaderExtra stored for this key when allowed and parseable, so an interrupted
     * upload can continue with its earlier settings.
     */
    public final UploadTask createTask(String key, UploadParams params, boolean forceUseInputAsChecker) {
        UploaderExtra uploadExtra;

        String record = UploadRecordStore.Holder.getInstance().getUploadInfo(key);
        if (forceUseInputAsChecker || TextUtils.isEmpty(record)
            || (uploadExtra = AbstractUploadTask.fromJson(record)) == null) {
            uploadExtra = buildUploaderExtra(params);
        }

        UploadTask task = new UploadTask(key, uploadExtra, taskListener);
        // isEncrypted is copied into the task's canceled field, as the stream paths do.
        task.canceled = params.isEncrypted();
        return task;
    }

    /**
     * Maps params onto UploaderExtra; null params give null, which the stream and task
     * constructors then receive.
     */
    public final UploaderExtra buildUploaderExtra(UploadParams params) {
        if (params == null) {
            return null;
        }

        UploaderExtra uploadExtra = new UploaderExtra();
        if (params instanceof UploadParamsExt) {
            uploadExtra.bizId = params.getBizId();
            UploadParamsExt uploadParamsExt = (UploadParamsExt) params;
            uploadExtra.content = uploadParamsExt.getPayload();

            // For a path, checksum holds the MIME type from the extension, e.g. "a/photo.jpg"
            // gives "image/jpeg"; an unknown extension gives null.
            if (!TextUtils.isEmpty(params.getBizId())) {
                uploadExtra.checksum =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(params.getBizId())
                    );
            } else {
                // A payload has no path, so its payload name fills this field instead.
                uploadExtra.checksum = uploadParamsExt.getPayloadName();
            }
        } else {
            uploadExtra.bizId = params.getBizId();

            uploadExtra.checksum =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(params.getBizId())
                );

        }
        uploadExtra.bizType = params.getBucket();
        uploadExtra.internal = params.isUseCdn();
        // CDN use also turns on cspaceEnabled, but only isCspaceEnabled forces the CSPACE media ID
        // version below.
        uploadExtra.cspaceEnabled = params.isUseCdn() || params.isCspaceEnabled();
        // 当CSpace启用时，强制使用CSPACE版本
        if (params.isCspaceEnabled()) {
            uploadExtra.setMediaIdVersion(MediaIdVersion.CSPACE.getValue());
        } else {
            // A null version leaves the extra's own default, while computeMediaKey treats null as
            // V1.
            if (params.getMediaIdVersion() != null) {
                uploadExtra.setMediaIdVersion(params.getMediaIdVersion().value);
            }
        }
        // A null auth type is sent as NO_AUTH, matching computeMediaKey so both see the same
        // value.
        uploadExtra.authType =
            (params.getAuthType() == null ? AuthType.NO_AUTH : params.getAuthType()).getValue();
        // The retry limit is passed in the partTotal field.
        uploadExtra.partTotal = params.getMaxRetries();
        uploadExtra.targetUri = params.getRemoteName();
        // For resumable uploads fileName becomes cacheKey; a missing name is only reported through
        // DebugTools and does not stop the upload.
        if (params.isResumable()) { // 断点续传需要检查 MD5
            if (TextUtils.isEmpty(params.getFileName())) {
                DebugTools.reportDebugError("Original file path is necessary for check md5.");
            }
            uploadExtra.cacheKey = params.getFileName();
        }
        return uploadExtra;
    }

    /**
     * Builds the string that, together with the file, identifies a cached record and a map entry;
     * null file or params give a null key.
     */
    public final String computeMediaKey(File file, UploadParams params) {
        if (params == null || file == null) {
            return null;
        }

        MediaIdVersion version = params.getMediaIdVersion();
        // Same version rule as buildUploaderExtra, except that null resolves to V1 here.
        int resolvedMediaIdVersion =
            params.isCspaceEnabled() ? MediaIdVersion.CSPACE.getValue()
                : (version == null ? MediaIdVersion.V1 : version).value;

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        // The open ID, auth value and version are joined with no separator; e.g. "abc", auth 2 and
        // version 1 give "abc21". Changing any of them gives the file a different key.
        builder.append(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId());
        builder.append((params.getAuthType() == null ? AuthType.NO_AUTH : params.getAuthType()).getValue());
        builder.append(resolvedMediaIdVersion);
        String extra = builder.toString();

        return UploadRecordStore.Holder.getInstance().getFileKey(file, extra);
    }

    /**
     * Returns true only for an existing, readable file; otherwise it warns on the span and, when
     * an observer is given, reports the failure to it.
     */
    public final boolean checkFileReadable(
        File file,
        TraceSpan span,
        ResultListener3<UploadResponse> observer
    ) {
        // A null file returns false with no warning and no callback.
        if (file != null) {
            if (!file.exists()) {
                // The path is encrypted and Base64-encoded before it goes into the warning.
                if (span != null) {
                    span.warn(
                        String.format("[Upload] file not exist: %s",
                            EncyptSmallSecretUtil.encryptAndBase64(file.getPath())));
                }
                if (observer != null) {
                    final FailureReason.Failure error = FailureReason.FILE_NOT_EXIST;
                    observer.onException(error.getCode(), error.getMessage());
                    // Both failure branches return false whether or not an observer was told, the
                    // null-observer case by falling through to the end.
                    return false;
                }
            } else if (!file.canRead()) {
                // indexOf(0) looks for a NUL character; the path counts as valid when it is empty
                // or contains none.
                final boolean fileNameValid = TextUtils.isEmpty(file.getPath()) ? true : file
                    .getPath()
                    .indexOf(0) < 0;
                if (span != null) {
                    span.warn(
                        String.format("[Upload] file cannot read:valid=%b,path=%s", fileNameValid,
                            EncyptSmallSecretUtil.encryptAndBase64(file.getPath())));
                }
                if (observer != null) {
                    final FailureReason.Failure error = FailureReason.FILE_UNREADABLE;
                    observer.onException(error.getCode(), error.getMessage());
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        synchronized (tasks) {
            // Only forgets the map entries; running tasks keep their listeners, but new requests
            // can no longer join them.
            tasks.clear();
        }
    }

    public final void validateParams(UploadParams params) {
        if (params == null) {
            return;
        }
        // Only running mode 1 checks anything, and only getBucket() is tested. This runs
        // before the span starts, so its failure is never recorded on a span.
        if (Doraemon.getRunningMode() == 1) {
            // A non-empty bucket passes; an empty one goes to ExceptionHelper3.fail.
            if (!TextUtils.isEmpty(params.getBucket())) {
                return;
            }
            // 必须携带业务类型 bizType
            ExceptionHelper3.fail("Upload param 'bizType' is necessary.");
        }
    }

    @Override
    @Deprecated
    public void upload(String filepath, LegacyLogger logger) {
        UploadParams params = new UploadParams();
        params.bizId = filepath;
        // Legacy chain: path to params to the logger overload with no controller.
        upload(params, logger);
    }

    @Override
    @Deprecated
    public void upload(UploadParams params, LegacyLogger logger) {
        upload(params, logger, null);
    }

    @Override
    @Deprecated
    public void upload(File file, LegacyLogger logger) {
        // A null file is reported to the logger as INVALID_PARAMS instead of reaching the
        // path-based overload.
        if (file == null) {
            if (logger != null) {
                final FailureReason.Failure error = FailureReason.INVALID_PARAMS;
                logger.logEntry("000000", error.getCode(), error.getMessage());
            }
            return;
        }
        upload(file.getPath(), logger);
    }

    @Override
    @Deprecated
    public void upload(UploadParams params, final LegacyLogger logger, UploadController controller) {
        // Unlike the path-and-bucket legacy overload, this one goes through uploadSingle, so it
        // uses the record store and can join running tasks; uploadSingle runs validateParams
        // again.
        validateParams(params);
        uploadSingle(params, new ResultListener3<UploadResponse>() {

            @Override
            public void onProgress(long current, long total, int percent) {
                // Same truncating casts as the other legacy adapter.
                if (null != logger) logger.logCounter("000000", (int) current, (int) total, percent);
            }

            @Override
            public void onSuccess(UploadResponse result) {
                if (null == logger) return;

                if (null != result) {
                    // As in the other adapter, a null result is logged with the RESPONSE_NULL
                    // code.
                    logger.logPair("000000", result.getMediaId());
                } else {
                    logger.logEntry(
                        "000000",
                        FailureReason.RESPONSE_NULL.getCode(),
                        "upload response is null"
                    );
                }
            }

            @Override
            public void onException(int status, String message) {
                if (null != logger) logger.logEntry("000000", status, message);
            }

        }, controller);
    }

}
