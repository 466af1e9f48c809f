/*
 * Routes diagnostic log messages to a configured trace logger or to trace spans, and packs stored
 * trace logs from a time range into gzip or zip files that it uploads. Upload entry points pick a
 * path from the login state and from the shared holmesUploader's upload mode: build a trace file
 * or ask the uploader for one, then send it through doUploadWithMultiChannel, which falls back to
 * the pre-login HTTP upload when the upload service fails or returns no media id. After a
 * successful upload the local file is deleted and the decoded media id goes to the caller's
 * ResultListener3; some paths also report the upload through a ClientLogIService RPC and a robot
 * alarm. After a failed upload the file is copied to the external cache dir and deleted. The
 * static holmesUploader and threadSuffix fields are shared by all callers and read at the moment
 * each call needs them.
 */
package com.alibaba.wukong.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.doraemon.ChannelTypeUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.base.RPCRequestHandler;
import com.alibaba.wukong.idl.log.client.ClientLogIService;
import com.alibaba.wukong.idl.log.models.UploadModel;
import com.alibaba.wukong.upload.BaseHolmesUploader;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;
import com.alibaba.wukong.upload.v2.LogUploadBeforeLogin;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AuthServiceWrapper;
import unnamed.FileCopier;
import unnamed.IdFormatter;
import unnamed.LogFormatter;
import unnamed.MediaUploadCallback;
import unnamed.MessageFormatter2;
import android.annotation.Nullable;
import unnamed.ResultCallback15;
import unnamed.ResultListener3;
import unnamed.RobotUrlResolver;
import unnamed.RpcTask;
import unnamed.ServiceLocator2;
import unnamed.StringConcatUtils;
import unnamed.TraceLogger2;
import unnamed.TraceSpan;
import unnamed.UploadDelegate;
import unnamed.UtdidProvider;

public class TraceUtils {

    /**
     * Shared uploader whose getUploadMode() decides which file gets built and uploaded; while it
     * is null the upload methods act as in mode 0 and build gzip or zip trace files themselves. It
     * is replaced only through setHolmesUploader.
     */
    public static BaseHolmesUploader holmesUploader;
    /**
     * Appended to the operation name of every span opened by startTrace and startTraceWithId; it
     * stays empty until setThreadSuffix receives a non-empty value.
     */
    public static String threadSuffix = "";
    public static final String TAG = "TraceUtils";
    /**
     * Kept in encoded form and used only after RobotUrlResolver.resolve; robotAlarmUpload picks
     * this one when ChannelTypeUtils.isGlobal() is true and robotAlarmUrl otherwise.
     */
    public static final String globalRobotAlarmUrl = "PpVbl/akKHczxVa+xjvmZyfSkN3NwO1/Cz3Vam/sXVdTS5T8LSqP9Bc4TnxJPMEingtcrmO1qsla5MYXkRnalRcqIa/DiLgaQJakMO9MVN6D7hY3uBVqVJVfvOhg/DGCqxKpP0mFEJ1jir5chx520+GyF8KS+QQAb9w5pZdRPWE=";
    public static final String robotAlarmUrl = "PpVbl/akKHczxVa+xjvmZyfSkN3NwO1/Cz3Vam/sXVdTS5T8LSqP9Bc4TnxJPMEiETcM3qIiH0aiw5kSzy1LK/HniVONa10fr+CwAiJnU8Fl7UnR57jdy+gQmsmbOP7nO7Fr0NJG82asSttrbKIQmGhAQuQLBhwCKKttnlbG6S0=";
    /**
     * Every failed upload that copyTraceToCache handles is copied under this single name in the
     * external cache dir, so only the latest failed file stays reachable there.
     */
    public static final String UPLOAD_FAIL_TRACE_FILE_NAME = "uploadFailTrace.zip";

    /**
     * Joins msgs with CommonUtils.getAppendString. In running mode 1 the text goes to logcat at
     * error level with the tag "[Audit] [module]"; in any other mode the same prefix goes into the
     * message, which is sent through logTraceError under topic "im" with a null tag.
     */
    public static void logAudit(String module, Object... msgs) {
        String msg = CommonUtils.getAppendString(msgs);
        if (Doraemon.getRunningMode() == 1) {
            Log.e(LogFormatter.concat("[Audit] [", module, "]"), msg);
        } else {
            logTraceError(null,
                    StringUtils.getAppendString("[Audit] [", module, "] ", msg), "im");
        }
    }

    /**
     * Same routing as logAudit, but the logcat branch uses the fixed tag "CardPreload" and drops
     * the module name, which then appears only in the trace message.
     */
    public static void logCardPreload(String module, Object... msgs) {
        String msg = CommonUtils.getAppendString(msgs);
        if (Doraemon.getRunningMode() == 1) {
            Log.e("CardPreload", msg);
        } else {
            logTraceError(null,
                    StringUtils.getAppendString("[CardPreload] [", module, "] ", msg), "im");
        }
    }

    /**
     * In running mode 1 the text goes to logcat tagged "[SyncSDK] [module]"; otherwise it goes to
     * logTraceError under topic "sync_sdk" with the prefix "[SyncSdk]".
     */
    public static void logSyncSdk(String module, Object... msgs) {
        String msg = CommonUtils.getAppendString(msgs);
        if (Doraemon.getRunningMode() == 1) {
            Log.e(LogFormatter.concat("[SyncSDK] [", module, "]"), msg);
        } else {
            logTraceError(null,
                    StringUtils.getAppendString("[SyncSdk] [", module, "] ", msg), "sync_sdk");
        }
    }

    /**
     * Same pattern as logSyncSdk, with the "[SyncV2]" prefix and the "sync_v2" topic for the trace
     * branch.
     */
    public static void logSyncV2(String module, Object... msgs) {
        String msg = CommonUtils.getAppendString(msgs);
        if (Doraemon.getRunningMode() == 1) {
            Log.e(LogFormatter.concat("[SyncV2] [", module, "]"), msg);
        } else {
            logTraceError(null,
                    StringUtils.getAppendString("[SyncV2] [", module, "] ", msg), "sync_v2");
        }
    }

    /**
     * 根据时间范围上传服务器
     */
    public static void uploadTrace(long startTime, long endTime, int type, String env, String bizType) {

        // These callback params ride along with the upload and, once it succeeds, become
        // UploadModel.callbackParams in robotAlarmUpload. A fresh random uuid per call keeps
        // repeated uploads apart. targetUid joins openId and corpId with "@", e.g. openId 42 and
        // corpId c1 give "42@c1".
        Map<String, String> callbackParams = new HashMap<String, String>();
        callbackParams.put("pushTime", "" + System.currentTimeMillis());
        callbackParams.put("uuid", UUID.randomUUID().toString());
        callbackParams.put("targetUid",
                AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() + "@" + AuthServiceWrapper.SingletonHolder.INSTANCE.getCorpId());
        callbackParams.put("startTime", IdFormatter.appendToString(new StringBuilder(), startTime, ""));
        callbackParams.put("endTime", "" + endTime);
        callbackParams.put("bizType", bizType);

        // A null listener means the caller learns nothing about the outcome; success and failure
        // only show up in the "base" trace log.
        uploadByMode(startTime, endTime, type, env, bizType, callbackParams, null);
    }

    /**
     * 根据时间范围上传服务器
     */
    public static void uploadTraceWithParams(long startTime, long endTime, int type, String env, String bizType, Map<String, String> params) {
        // The caller's map goes unchanged to uploadByMode and then to the ClientLogIService RPC
        // after success, so it should hold the same keys uploadTrace builds.
        uploadByMode(startTime, endTime, type, env, bizType, params, null);
    }

    /**
     * Chooses the file by upload mode. A null uploader or mode 0 builds a gzip trace file; mode 2
     * takes the uploader's file; mode 1 uploads both files. Any other mode uploads nothing and
     * never calls uploadMediaIdListener.
     */
    public static void uploadByMode(long startTime, long endTime, int type, String env,
                                    String bizType, Map<String, String> callbackParams,
                                    final ResultListener3<String> uploadMediaIdListener) {

        // Writes -1 as the mode when no uploader is set, so the log line shows which branch below
        // was taken.
        logTraceError(TAG, "upload, uploadMode="
                + (holmesUploader == null ? -1 : holmesUploader.getUploadMode())
                + ", bizType=" + bizType, "base");

        //旧日志
        if (holmesUploader == null) {
            // The gzip file can be null when building hits an IOException; uploadTraceFile then
            // reports "upload trace file empty" to the listener.
            File logFile = buildGzipTraceFile(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext(),
                    startTime, endTime, type, env, bizType);
            uploadTraceFile(logFile, callbackParams, uploadMediaIdListener);
            return;
        }

        int uploadMode = holmesUploader.getUploadMode();
        if (uploadMode == 0) {
            File logFile = buildGzipTraceFile(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext(),
                    startTime, endTime, type, env, bizType);
            uploadTraceFile(logFile, callbackParams, uploadMediaIdListener);

        } else if (uploadMode == 2) {
            File logFile;
            if (AuthGrayUtils.isLoggerUploadChangeHolmesOpt()) {
                // With the gray switch on, the uploader gets the bizType string split on
                // whitespace, e.g. "im sync_v2" becomes ["im", "sync_v2"]; an empty bizType passes
                // null tags.
                logFile = holmesUploader.createFileWithTags(startTime, endTime, splitBizTypes(bizType));
            } else {
                logFile = holmesUploader.createFile(startTime, endTime);
            }
            uploadTraceFile(logFile, callbackParams, uploadMediaIdListener);

        } else if (uploadMode == 1) {
            File logFile = buildGzipTraceFile(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext(),
                    startTime, endTime, type, env, bizType);
            uploadTraceFile(logFile, callbackParams, uploadMediaIdListener);

            // This second upload passes a null listener, so the caller sees only the gzip result.
            // Both uploads share one callbackParams map, so both success reports carry the same
            // uuid and pushTime.
            File holmesFile = holmesUploader.createFile(startTime, endTime);
            uploadTraceFile(holmesFile, callbackParams, null);
        }
    }


    /**
     * Uploads the whole local calendar day that holds date. Any time on that day gives startTime
     * at 00:00:00.000 and endTime at 23:59:59.999 in the default time zone, and the call goes on
     * through uploadTrace with no listener.
     */
    public static void uploadDayTrace(Date date, int type, String env, String bizType) {

        // 当天的起始时间
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(date);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MINUTE, 0);

        // 当天的结束时间
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(date);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
        calendarEnd.set(Calendar.MILLISECOND, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        calendarEnd.set(Calendar.MINUTE, 0);
        // Adding one DATE rolls over month and year ends, and subtracting 1 ms below makes the
        // range end on the last millisecond of the same day instead of on the next midnight.
        calendarEnd.add(Calendar.DATE, 1);
        long startTime = calendarStart.getTimeInMillis();
        long endTime = calendarEnd.getTimeInMillis() - 1;

        uploadTrace(startTime, endTime, type, env, bizType);
    }

    /**
     * 上传日志文件
     *
     * @param logFile
     * @param callbackParams
     * @param uploadMediaIdListener
     */
    public static void uploadTraceFile(final File logFile, final Map<String, String> callbackParams,
                                       final ResultListener3<String> uploadMediaIdListener) {
        // A null file (build failure) or a zero-length file ends here with -1 and "upload trace
        // file empty". An empty file is left in place rather than deleted.
        if (logFile == null || logFile.length() <= 0) {
            logTraceError(TAG, "upload trace file empty", "base");
            if (uploadMediaIdListener != null) {
                uploadMediaIdListener.onException(-1, "upload trace file empty");
            }
            return;
        }
        // 开始发送文件到服务器
        logTraceError(TAG, "upload trace : " + logFile.getAbsolutePath(), "base");
        // bizId carries the file path because doUploadWithHttpChannel rebuilds the File from
        // getBizId() if the upload service path fails.
        UploadParams uploadParams = new UploadParams();
        uploadParams.bizId = logFile.getPath();
        uploadParams.remoteName = "log";
        doUploadWithMultiChannel(uploadParams, new ResultListener3<String>() {
            @Override
            public void onProgress(long completed, long total, int percentage) {
                if (uploadMediaIdListener != null) {
                    uploadMediaIdListener.onProgress(completed, total, percentage);
                }
            }

            @Override
            public void onSuccess(String mediaId) {
                // 上传成功，删除本地文件
                logFile.delete();
                robotAlarmUpload(mediaId, uploadMediaIdListener, callbackParams);
            }

            @Override
            public void onException(int failErrorCode, String errorDesc) {
                // The error code and text from the channel are dropped; the listener only gets -1
                // with "upload fail" after the file has been copied to the cache.
                handleUploadFailure(logFile, uploadMediaIdListener);
            }
        });
    }

    /**
     * copyTraceToCache deletes logFile in its finally block, so the local file is gone by the time
     * the listener hears about the failure, whether or not the copy worked.
     */
    public static void handleUploadFailure(File logFile, final ResultListener3<String> uploadMediaIdListener) {
        // 上传失败，拷贝到缓存目录并删除本地文件
        copyTraceToCache(logFile);

        if (uploadMediaIdListener != null) {
            uploadMediaIdListener.onException(-1, "upload fail");
        }
    }

    /**
     * 上传holmes到no_login上
     *
     * @param uploader
     * @param startTime
     * @param endTime
     * @param uploadCallback
     */
    public static void uploadHolmesWithoutLogin(BaseHolmesUploader uploader,
                                                long startTime, long endTime,
                                                final ResultListener3<String> uploadCallback) {
        // Without an uploader nothing can be built; the callback gets -1 and "holmes uploader is
        // null".
        if (uploader == null) {
            if (uploadCallback != null) {
                uploadCallback.onException(-1, "holmes uploader is null");
            }
            return;
        }

        final File file = uploader.createFile(startTime, endTime);
        // An empty file is reported as "holmes file is empty" and is not deleted. The log line is
        // suppressed only in running mode 4, as in the other pre-login paths.
        if (file.length() <= 0) {
            if (4 != Doraemon.getRunningMode()) {
                logTraceError(TAG, "uploadHolmesWithoutLogin, file empty", "base");
            }

            if (uploadCallback != null){
                uploadCallback.onException(-1, "holmes file is empty");
            }
            return;
        }

        boolean bySlice = false;
        MediaUploadCallback callback =
                new MediaUploadCallback() {
                    @Override
                    public void onFailure(String reason) {
                        logTraceError(TAG, "uploadHolmesWithoutLogin fail, reason="+reason, "base");
                        if (uploadCallback != null) {
                            uploadCallback.onException(-1, "upload no login failed");
                        }
                        // Runs after the caller has been told, and copyTraceToCache also removes
                        // the local file.
                        copyTraceToCache(file);
                    }

                    @Override
                    public void onSuccess(String s) {
                        logTraceError(TAG, "uploadHolmesWithoutLogin success, mediaId="+s, "base");
                        file.delete();
                        try {
                            if (uploadCallback != null) {
                                // The raw id from the pre-login channel is decoded with
                                // MediaIdManager.decodeWithOptions before it reaches the caller. A
                                // decode failure becomes an exception even though the upload
                                // worked and the file is already deleted.
                                uploadCallback.onSuccess(MediaIdManager.decodeWithOptions(s, null, false));
                            }
                        } catch (MediaIdEncodingException e) {
                            e.printStackTrace();
                            if (uploadCallback != null) {
                                uploadCallback.onException(-1, "decode mediaId failed");
                            }
                        }
                    }
                };
        // Files above 5 * 1024 * 1024 = 5,242,880 bytes go through the sliced
        // LogUploadBeforeLogin.uploadLog. A 6 MB file is therefore sliced, while a file of exactly
        // 5 MiB still uses uploadFile.
        long fileLength = file.length();
        if (fileLength > 5 * 1024 * 1024) {
            bySlice = true;
        }

        if (4 != Doraemon.getRunningMode()) {
            logTraceError(TAG, "uploadHolmesWithoutLogin, fileLength=" + fileLength
                    + ", bySlice=" + bySlice, "base");
        }
        if (bySlice) {
            LogUploadBeforeLogin.uploadLog(file, callback);
        } else {
            LogUploadBeforeLogin.uploadFile(file, callback);
        }
    }

    /**
     * 根据时间范围上传服务器,自动选择登陆前与后
     */
    public static void uploadDayTraceAuto(Date date, int type, String env, String bizType, final ResultListener3<String> uploadMediaIdListener) {
        // Computes the same local-day bounds as uploadDayTrace: midnight at the start, and the
        // next midnight minus 1 ms at the end.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(date);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MINUTE, 0);

        // 当天的结束时间
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(date);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
        calendarEnd.set(Calendar.MILLISECOND, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        calendarEnd.set(Calendar.MINUTE, 0);
        calendarEnd.add(Calendar.DATE, 1);

        // The params are built before the login check, but only the logged-in branch and
        // uploadWithoutLogin receive them; uploadHolmesWithoutLogin takes none.
        Map<String, String> callbackParams = new HashMap<>();
        callbackParams.put("pushTime", "" + System.currentTimeMillis());
        callbackParams.put("uuid", UUID.randomUUID().toString());
        callbackParams.put("targetUid",
                AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() + "@" + AuthServiceWrapper.SingletonHolder.INSTANCE.getCorpId());
        callbackParams.put("startTime", "" + calendarStart.getTimeInMillis());
        callbackParams.put("endTime", "" + (calendarEnd.getTimeInMillis() - 1));
        callbackParams.put("bizType", bizType);

        long startTime = calendarStart.getTimeInMillis();
        long endTime = calendarEnd.getTimeInMillis() - 1;
        // Logged in: normal mode-based upload. Not logged in: only mode 2 with an uploader uses
        // the uploader's file; every other case builds a gzip trace file and sends it through the
        // pre-login channel.
        if (AuthServiceWrapper.SingletonHolder.INSTANCE.isLogin()) {
            //1. 直接按照默认策略上传
            uploadByMode(startTime, endTime, type, env, bizType, callbackParams, uploadMediaIdListener);
        } else {
            //2. 未登陆，holmes模式下上传；否则，进入uploadWithoutLogin
            if (4 != Doraemon.getRunningMode()) {
                logTraceError(TAG, "uploadWithoutLogin, uploadMode="
                        + (holmesUploader == null ? -1 : holmesUploader.getUploadMode()), "base");
            }

            if (holmesUploader == null || holmesUploader.getUploadMode() != 2) {
                uploadWithoutLogin(startTime, endTime, type, env, bizType, callbackParams, uploadMediaIdListener);
                return;
            }

            uploadHolmesWithoutLogin(holmesUploader, startTime, endTime, uploadMediaIdListener);
        }
    }

    /**
     * 上传旧日志
     * @param startTime
     * @param endTime
     * @param type
     * @param env
     * @param bizType
     * @param callbackParams
     * @param uploadCallback
     */
    public static void uploadWithoutLogin(long startTime, long endTime, int type,
                                          String env, String bizType,
                                          Map<String, String> callbackParams,
                                          final ResultListener3<String> uploadCallback) {
        // Builds the gzip trace file and hands it straight to LogUploadBeforeLogin.uploadFile,
        // whatever its size, so this path never touches the multi-channel upload service.
        final File file = buildGzipTraceFile(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext(),
                startTime, endTime, type, env, bizType);
        LogUploadBeforeLogin.uploadFile(file, new MediaUploadCallback() {
            @Override
            public void onFailure(String reason) {
                logTraceError(TAG, "uploadWithoutLogin fail, reason="+reason, "base");
                if (uploadCallback != null) {
                    uploadCallback.onException(-1, "upload no login failed, reason=" + reason);
                }
                // Failure reaches the caller first, with the channel's reason appended; the copy
                // to cache then removes the local file.
                copyTraceToCache(file);
            }

            @Override
            public void onSuccess(String s) {
                logTraceError(TAG, "uploadWithoutLogin success, mediaId="+s, "base");
                // Success deletes the file and decodes the id exactly as uploadHolmesWithoutLogin
                // does, so both pre-login paths give the caller the same kind of value.
                file.delete();
                try {
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess(MediaIdManager.decodeWithOptions(s, null, false));
                    }
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                    if (uploadCallback != null) {
                        uploadCallback.onException(-1, "decode mediaId failed");
                    }
                }
            }
        });
    }

    /**
     * Saves a failed upload for manual retrieval. A missing file returns with nothing to do. Every
     * other exit, including the ".txt" check, a null context, a null cache dir or any exception (a
     * Toast shown from a thread without a Looper throws one), passes through the finally block
     * that deletes logFile, so the original never survives.
     */
    public static void copyTraceToCache(File logFile) {
        if (logFile == null || !logFile.exists()) {
            return;
        }

        try {
            if (logFile.getName().contains(".txt")) {
                return;
            }

            Context context = Doraemon.getContext();
            if (context == null) {
                return;
            }
            File outputDir = context.getExternalCacheDir();
            if (outputDir == null) {
                return;
            }
            outputDir.mkdirs();

            File outputFile = new File(outputDir, UPLOAD_FAIL_TRACE_FILE_NAME);
            FileCopier.copy(logFile, outputFile);
            // The Toast shows the user the full path of the copy so the file can be pulled off the
            // device.
            Toast.makeText(context, "拷贝日志缓存目录：" + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // ignore exception
        } finally {
            logFile.delete();
        }
    }


    /**
     * 上传zip日志文件，主要用来上传新日志
     *
     * @param logFile
     * @param startTime
     * @param endTime
     * @param sendToHuoYan
     * @param listener
     */
    public static void uploadZipFile(final File logFile, final long startTime, final long endTime, final boolean sendToHuoYan,
                                     @Nullable final ResultListener3<String> listener) {

        // Logs an empty path and size 0 for a null file, so null and empty inputs can be told
        // apart only by the path shown.
        if (4 != Doraemon.getRunningMode()) {
            logTraceError(TAG, "uploadZipFile, file="
                    + ((logFile == null) ? "" : logFile.getAbsolutePath())
                    + ", size=" + ((logFile == null) ? 0 : logFile.length()), "base");
        }

        // Only an existing file with length above zero is uploaded. Null, missing and empty files
        // all fall through to the "upload trace file empty" report below.
        if (logFile != null && logFile.exists()) {
            if (logFile.length() > 0) {
                // 开始发送文件到服务器
                UploadParams uploadParams = new UploadParams();
                uploadParams.bizId = logFile.getPath();
                uploadParams.remoteName = "log";
                // CDN_ONLY and V2 are set only when the constants are non-null. V2 makes
                // doUploadWithMultiChannel read getAuthMediaId() from the response instead of
                // getMediaId().
                if (UploadParams.AuthType.CDN_ONLY != null) {
                    uploadParams.authType = UploadParams.AuthType.CDN_ONLY;
                }
                if (UploadParams.MediaIdVersion.V2 != null) {
                    uploadParams.mediaIdVersion = UploadParams.MediaIdVersion.V2;
                }
                doUploadWithMultiChannel(uploadParams, new ResultListener3<String>() {
                    @Override
                    public void onProgress(long completed, long total, int percentage) {
                        if (listener != null) {
                            listener.onProgress(completed, total, percentage);
                        }
                    }

                    @Override
                    public void onSuccess(String mediaId) {
                        // 上传成功，删除本地文件
                        logFile.delete();
                        try {
                            if (listener != null) {
                                // The listener gets the decoded URL, while sendToHuoYan receives
                                // the raw mediaId. If the listener or sendToHuoYan throws, the
                                // catch reports "upload fail" as well, so a listener can receive
                                // onSuccess followed by onException.
                                listener.onSuccess(MediaIdManager.decodeWithOptions(mediaId, null, false));
                            }

                            if (sendToHuoYan) {
                                sendToHuoYan(mediaId, startTime, endTime);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onException(-1, "upload fail"
                                        + ", exception=" + e.getLocalizedMessage());
                            }
                        }
                    }

                    @Override
                    public void onException(int failErrorCode, String errorDesc) {
                        // The channel's error details are dropped; handleUploadFailure copies the
                        // file to the cache, deletes it and reports -1 "upload fail".
                        handleUploadFailure(logFile, listener);
                    }
                });
                return;
            }
        }

        logTraceError(TAG, "upload trace file empty", "base");
        if (listener != null) {
            listener.onException(-1, "upload trace file empty");
        }
    }

    /**
     * Writes files/trace/<currentMillis>.zip with one "<bizType>.log" entry per non-empty bizType.
     * Each entry holds the trace records for env/bizType followed by those for 0/bizType. If the
     * trace artifact is missing, or bizTypes is null or empty, a valid empty archive is returned;
     * an IOException returns null.
     */
    public static File buildZipTraceFile(Context context, long startTime, long endTime, int type,
                                         String env, String... bizTypes) {
        // The trace dir is created on demand; mkdirs failing is not checked here and would show up
        // as an IOException from the FileOutputStream below.
        File dir = new File(context.getFilesDir(), "trace");
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        File logFile = null;
        logFile = new File(dir, Long.toString(System.currentTimeMillis()) + ".zip");
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(logFile);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
            Trace wukongTrace = (Trace) Doraemon.getArtifact("TRACE");
            if (wukongTrace != null) {
                Date start = new Date(startTime);
                Date end = new Date(endTime);
                if (bizTypes != null && bizTypes.length > 0) {
                    for (String bizType : bizTypes) {
                        if (!TextUtils.isEmpty(bizType)) {
                            zipOutputStream.putNextEntry(new ZipEntry(bizType + ".log"));
                            wukongTrace.fill2OutputStream(zipOutputStream,
                                    env + File.separator + bizType,
                                    type, start, end);
                            wukongTrace.fill2OutputStream(zipOutputStream,
                                    "0" + File.separator + bizType,
                                    type, start, end);
                        }
                        zipOutputStream.closeEntry();
                    }
                }
            } else {
                Log.w("WKLog", "Trace getArtifact is null");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the ZipOutputStream writes the central directory that makes the archive
            // readable. The plain stream is closed afterwards in case the zip stream was never
            // created.
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.flush();
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return logFile;
    }

    /**
     * Writes files/trace/<currentMillis>.gz as one gzip stream. A non-empty bizTypes string is
     * used as a single key, not split, and is read under env, "0" and "-1" in that order. An empty
     * string dumps everything under those same three keys with fillAll2OutputStream. It returns
     * null on IOException.
     */
    public static File buildGzipTraceFile(Context context, long startTime, long endTime, int type,
                                          String env, String bizTypes) {
        File dir = new File(context.getFilesDir(), "trace");
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        File logFile;
        logFile = new File(dir, Long.toString(System.currentTimeMillis()) + ".gz");
        OutputStream fileOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(logFile);
            gzipOutputStream = new GZIPOutputStream(fileOutputStream);
            Trace wukongTrace = (Trace) Doraemon.getArtifact("TRACE");
            if (wukongTrace != null) {
                Date start = new Date(startTime);
                Date end = new Date(endTime);
                if (!TextUtils.isEmpty(bizTypes)) {
                    wukongTrace.fill2OutputStream(gzipOutputStream,
                            env + File.separator + bizTypes,
                            type, start, end);
                    wukongTrace.fill2OutputStream(gzipOutputStream,
                            "0" + File.separator + bizTypes,
                            type, start, end);
                    wukongTrace.fill2OutputStream(gzipOutputStream,
                            "-1" + File.separator + bizTypes,
                            type, start, end);
                } else {
                    wukongTrace.fillAll2OutputStream(env, gzipOutputStream, type, start, end);
                    wukongTrace.fillAll2OutputStream("0", gzipOutputStream, type, start, end);
                    wukongTrace.fillAll2OutputStream("-1", gzipOutputStream, type, start, end);
                }
            } else {
                Log.w("WKLog", "Trace getArtifact is null");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the GZIPOutputStream writes the gzip trailer; a file left without it would
            // be reported as truncated when decompressed.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.flush();
                    gzipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return logFile;

    }

    /**
     * 上传日志
     *
     * @param startTime 时间范围，开始时间戳
     * @param endTime   时间范围，结束时间戳
     */
    public static void uploadZipTraceFile(final long startTime, final long endTime, final boolean sendToHuoYan, final ResultListener3<String> listener,
                                          final String... bizTypes) {
        // A null listener ends the call with nothing built or uploaded. Empty bizTypes or an
        // openId of zero or below is reported as an exception before any work is queued.
        if (listener == null){
            return;
        }

        if (bizTypes == null || bizTypes.length == 0) {
            listener.onException(-1, "wrong bizTypes");
            return;
        }

        if (AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() <= 0) {
            listener.onException(-1, "wrong OpenId");
            return;
        }
        if (4 != Doraemon.getRunningMode()) {
            logTraceError(TAG, "uploadZipTraceFile, uploadMode="
                    + (holmesUploader == null ? -1 : holmesUploader.getUploadMode()), "base");
        }
        // The work runs on the doraemon thread pool in group "uploadZipTraceFile" with one
        // concurrent task, so back-to-back requests build and upload one after another instead of
        // in parallel, at IMMEDIATE priority.
        com.alibaba.doraemon.threadpool.Thread thread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("uploadZipTraceFile");
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.IMMEDIATE);

        thread.start("uploadZipTraceFile", new Runnable() {
            @Override
            public void run() {
                //1. 走新版本上传日志
                if (holmesUploader == null || holmesUploader.getUploadMode() == 0) {
                    // The env argument is the current openId as a string and type is 0, so entries
                    // are read from <openId>/<bizType> and 0/<bizType>.
                    File logFile = buildZipTraceFile(Doraemon.getContext(), startTime, endTime, 0,
                            String.valueOf(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId()), bizTypes);
                    uploadZipFile(logFile, startTime, endTime, sendToHuoYan, listener);
                    return;
                }

                int uploadMode = holmesUploader.getUploadMode();
                if (uploadMode == 1) {
                    //灰度之下，用户要上传两次
                    File zipFile = buildZipTraceFile(Doraemon.getContext(), startTime, endTime, 0,
                            String.valueOf(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId()), bizTypes);
                    // In mode 1 the caller's listener follows only this zip upload; the uploader's
                    // tagged file below is sent with a null listener.
                    uploadZipFile(zipFile, startTime, endTime, sendToHuoYan, listener);

                    File logFile = holmesUploader.createFileWithTags(startTime, endTime, bizTypes);
                    uploadZipFile(logFile, startTime, endTime, sendToHuoYan, null);

                } else if (uploadMode == 2) {
                    //2. holmes上传模式
                    File logFile = holmesUploader.createFileWithTags(startTime, endTime, bizTypes);
                    // An upload mode other than 0, 1 or 2 leaves the runnable doing nothing, and
                    // the listener is never called.
                    uploadZipFile(logFile, startTime, endTime, sendToHuoYan, listener);
                }
            }
        });
    }

    /**
     * Returns null for null or empty input. Otherwise it trims and splits on runs of whitespace,
     * e.g. "  im   sync_v2 " gives ["im", "sync_v2"], while a whitespace-only string gives [""]
     * because trimming leaves an empty string.
     */
    public static String[] splitBizTypes(String bizTypesStr) {
        if (TextUtils.isEmpty(bizTypesStr)) {
            return null;
        }
        bizTypesStr = bizTypesStr.trim();
        return bizTypesStr.split("\\s+");
    }

    /**
     * Reports an uploaded zip through ClientLogIService. It builds its own callback params with a
     * new uuid and the openId@corpId target, wraps them with the raw mediaId in an UploadModel,
     * and sends it from a low-priority RpcTask on WKManager's default executor. The result is only
     * logged.
     */
    public static void sendToHuoYan(String mediaId, long startTime, long endTime) {
        Map<String, String> callbackParams = new HashMap<String, String>();
        callbackParams.put("pushTime", String.valueOf(System.currentTimeMillis()));
        //UUID 上传一次日志uuid就要不一样
        callbackParams.put("uuid", UUID.randomUUID().toString());
        callbackParams.put("targetUid",
                String.valueOf(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId()) + "@" + AuthServiceWrapper.SingletonHolder.INSTANCE.getCorpId());
        callbackParams.put("startTime", String.valueOf(startTime));
        callbackParams.put("endTime", String.valueOf(endTime));

        final UploadModel model = new UploadModel();
        model.mediaId = mediaId;
        model.timestamp = System.currentTimeMillis();
        model.callbackParams = callbackParams;
        // The chained assignment sets callbackType to 1 and then zip to the same value.
        model.zip = model.callbackType = 1;

        RpcTask<Void, Void> rpcTask = new RpcTask<Void, Void>(null, false, WKManager.getDefaultExecutor(),
                Priority.LOW) {
            @Override
            public void execute(Void input,
                                ResultCallback15<Void> callback) {
                RPCRequestHandler<Void, Void> handler = new RPCRequestHandler<Void, Void>(
                        callback) {
                    @Override
                    public Void convertDo(Void ret) {
                        return ret;
                    }

                    @Override
                    public void onException(String failCode, String reason) {
                        super.onException(failCode, reason);
                        logTraceError(TAG, MessageFormatter2
                                .concat("sendToHuoYan, failCode=", failCode, ", reason=", reason), "base");
                    }

                    @Override
                    public void onSuccess(Void h) {
                        super.onSuccess(h);
                        logTraceError(TAG,
                                "sendToHuoYan success, mediaId=" + model.mediaId, "base");
                    }
                };
                ClientLogIService mediaService = ServiceLocator2.get(ClientLogIService.class);
                // The upload is only issued here; the handler's onSuccess or onException later
                // logs the outcome after passing it to the superclass callback.
                mediaService.upload(model, handler);

                // The decoded URL is used only for the log line; if decoding fails the raw media
                // id is logged instead.
                String showUrl = model.mediaId;
                try {
                    showUrl = MediaIdManager.decodeWithOptions(showUrl, null, false);
                } catch (MediaIdEncodingException e) {
                }
                logTraceError(TAG, "sendToHuoYan start, url=" + showUrl, "base");
            }
        };
        rpcTask.start();
    }

    public static void robotAlarmUpload(String mediaId,
                                        final ResultListener3<String> listener,
                                        Map<String, String> callbackParams) {
        // Notifies the caller before any reporting. A non-empty mediaId is decoded and passed to
        // onSuccess; an empty one or a failed decode gives -1 "upload fail". The RPC and the robot
        // alarm below run afterwards, whatever the listener was told.
        final UploadModel model = new UploadModel();
        model.mediaId = mediaId;
        model.timestamp = System.currentTimeMillis();
        model.callbackParams = callbackParams;
        model.zip = model.callbackType = 1;

        if (listener != null) {
            if (!TextUtils.isEmpty(mediaId)) {
                try {
                    String logful = MediaIdManager.decodeWithOptions(mediaId, null, false);
                    logTraceError(TAG, "upload trace success, url=" + logful, "base");
                    listener.onSuccess(logful);
                } catch (Exception e) {
                    listener.onException(-1, "upload fail");
                }
            } else {
                listener.onException(-1, "upload fail");
            }
        }

        // Same ClientLogIService report as in sendToHuoYan, but it uses the caller's
        // callbackParams and logs the raw media id when the call starts.
        RpcTask<Void, Void> rpcTask = new RpcTask<Void, Void>(null, false, WKManager.getDefaultExecutor(),
                Priority.LOW) {
            @Override
            public void execute(Void input,
                                ResultCallback15<Void> callback) {
                RPCRequestHandler<Void, Void> handler = new RPCRequestHandler<Void, Void>(
                        callback) {
                    @Override
                    public Void convertDo(Void ret) {
                        return ret;
                    }

                    @Override
                    public void onException(String failCode, String reason) {
                        super.onException(failCode, reason);
                        logTraceError(TAG, MessageFormatter2
                                .concat("uploadToFireEye, failCode=", failCode, ", reason=", reason), "base");
                    }


                    @Override
                    public void onSuccess(Void h) {
                        super.onSuccess(h);
                        logTraceError(TAG,
                                "uploadToFireEye success, mediaId=" + model.mediaId, "base");
                    }
                };
                ClientLogIService mediaService = ServiceLocator2.get(ClientLogIService.class);
                mediaService.upload(model, handler);

                logTraceError(TAG, "uploadToFireEye start, mediaId=" + model.mediaId, "base");
            }
        };
        rpcTask.start();

        HashMap<String, String> entity = new HashMap<String, String>();
        entity.put("desc", "用户日志上传成功");
        // The type is read from the uploader's mode at success time, so in mode 1 both uploads are
        // labelled "trace" and only mode 2 reports "holmes".
        entity.put("type", holmesUploader != null && holmesUploader.getUploadMode() == 2 ? "holmes" : "trace");
        try {
            // On a decode failure the raw id stays in mediaId, so the alarm's url field never ends
            // up empty for that reason.
            mediaId = MediaIdManager.decodeWithOptions(mediaId, null, false);
        } catch (MediaIdEncodingException e) {
        }
        entity.put("url", mediaId);
        entity.put("utdid", UtdidProvider
                .getUtdid(AuthServiceWrapper.SingletonHolder.INSTANCE.getContext()));

        // The channel type decides which encoded URL is resolved. An empty result skips the alarm
        // and only logs "robotUrl is empty".
        String robotUrl = RobotUrlResolver.resolve(ChannelTypeUtils.isGlobal() ? globalRobotAlarmUrl
                : robotAlarmUrl);
        if (!TextUtils.isEmpty(robotUrl)) {
            WKRobotAlarmTools.sendAlarm(robotUrl, entity, 1);
            logTraceError(TAG, "robotAlarmUpload, url=" + mediaId, "base");
        } else {
            logTraceError(TAG, "robotAlarmUpload, robotUrl is empty", "base");
        }
    }

    /**
     * Prefers the TraceLogger2 from WKManager.getConfigProvider(), called with topic first, then
     * tag and message. Without it, a span named after the openId and topic is opened, given the
     * error and ended in finally. tag may be null, as logAudit passes.
     */
    public static void logTraceError(String tag, String msg, String topic) {
        TraceLogger2 logger = WKManager.getConfigProvider();
        if (logger != null) {
            logger.error(topic, tag, msg);
            return;
        }
        TraceSpan span = null;
        try {
            span = startTrace(tag, topic);
            span.logError(msg);
        } finally {
            closeSpan(span);
        }
    }

    /**
     * When handleMultiThread is true the span is opened with batchId 0 instead of the openId. With
     * topic "base" and an empty threadSuffix the operation name becomes "0/base" instead of e.g.
     * "42/base" for openId 42. A configured logger ignores the flag.
     */
    public static void logTraceErrorWithFlag(String tag, String msg, String topic, boolean handleMultiThread) {
        TraceLogger2 logger = WKManager.getConfigProvider();
        if (logger != null) {
            logger.error(topic, tag, msg);
        } else {
            if (!handleMultiThread) {
                logTraceError(tag, msg, topic);
                return;
            }
            TraceSpan span = null;
            try {
                span = startTraceWithId(tag, topic, 0);
                span.logError(msg);
            } finally {
                closeSpan(span);
            }
        }
    }

    /**
     * Info-level twin of logTraceErrorWithFlag: the same logger preference and the same batchId 0
     * span when handleMultiThread is true.
     */
    public static void logTraceInfoWithFlag(String tag, String msg, String topic, boolean handleMultiThread) {
        TraceLogger2 logger = WKManager.getConfigProvider();
        if (logger != null) {
            logger.info(topic, tag, msg);
        } else {
            if (!handleMultiThread) {
                logTraceInfo(tag, msg, topic);
                return;
            }
            TraceSpan span = null;
            try {
                span = startTraceWithId(tag, topic, 0);
                span.logInfo(false, msg);
            } finally {
                closeSpan(span);
            }
        }
    }

    /**
     * Info-level twin of logTraceError; the span path writes the message through logInfo(false,
     * msg).
     */
    public static void logTraceInfo(String tag, String msg, String topic) {
        TraceLogger2 logger = WKManager.getConfigProvider();
        if (null != logger) {
            logger.info(topic, tag, msg);
            return;
        }
        TraceSpan span = null;
        try {
            span = startTrace(tag, topic);
            span.logInfo(false, msg);
        } finally {
            closeSpan(span);
        }
    }

    /**
     * Builds the operation name from the openId, the path separator, operation and threadSuffix,
     * e.g. openId 42 and operation "base" with an empty suffix give "42/base" on Android. A
     * TraceSpan around baseTrace is returned even when the artifact is null, so callers can always
     * log to it and end it.
     */
    public static TraceSpan startTrace(String module, String operation) {
        Trace baseTrace = (Trace) Doraemon.getArtifact("TRACE");
        if (baseTrace != null) {
            DDStringBuilder tmp = DDStringBuilderProxy.getDDStringBuilder();
            tmp.append(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId()).append(File.separator).append(operation)
                    .append(threadSuffix);
            baseTrace.startTrace(module, tmp.toString());
        } else {
            android.util.Log.w("WKLog", "Trace getArtifact is null");
        }

        return new TraceSpan(baseTrace);
    }

    /**
     * 使用指定的batchId开始一个trace
     *
     * @param module
     * @param operation
     * @param batchId
     * @return
     */
    public static TraceSpan startTraceWithId(String module, String operation, long batchId) {
        Trace baseTrace = (Trace) Doraemon.getArtifact("TRACE");
        if (baseTrace != null) {
            DDStringBuilder tmp = DDStringBuilderProxy.getDDStringBuilder();
            tmp.append(batchId).append(File.separator).append(operation)
                    .append(threadSuffix);
            baseTrace.startTrace(module, tmp.toString());
        } else {
            android.util.Log.w("WKLog", "Trace getArtifact is null");
        }
        return new TraceSpan(baseTrace);
    }

    /**
     * Records one name/value argument on a span opened under cate with traceName as the operation;
     * the span is ended in finally even if addArg throws.
     */
    public static void traceEvent(String cate, String argName, String argValue, String traceName) {
        TraceSpan span = null;
        try {
            span = startTrace(cate, traceName);
            span.addArg(argName, argValue);
        } finally {
            closeSpan(span);
        }

    }

    /**
     * span stays null when startTrace throws before returning, and this check lets the finally
     * blocks above still run without a NullPointerException.
     */
    public static void closeSpan(TraceSpan span) {
        if (span != null) {
            span.end();
        }
    }

    public static void setHolmesUploader(BaseHolmesUploader uploader) {
        holmesUploader = uploader;
    }

    public static BaseHolmesUploader getHolmesUploader() {
        return holmesUploader;
    }

    /**
     * Null or empty input is ignored, so this setter can't clear a suffix set earlier; a non-empty
     * value is joined with "_" by StringConcatUtils.concat.
     */
    public static void setThreadSuffix(String suffix) {
        if (!TextUtils.isEmpty(suffix)) {
            threadSuffix = StringConcatUtils.concat("_", suffix);
        }
    }

    /**
     * Public pass-through to robotAlarmUpload with the same listener-then-report order.
     */
    public static void robotAlarmUploadEntry(String mediaId, final ResultListener3<String> listener,
                                             Map<String, String> callbackParams) {
        robotAlarmUpload(mediaId, listener, callbackParams);
    }

    /**
     * Public pass-through: the file is copied to the cache, deleted, and the listener gets -1
     * "upload fail".
     */
    public static void handleUploadFailureEntry(File logFile, final ResultListener3<String> listener) {
        handleUploadFailure(logFile, listener);
    }

    /**
     * Public pass-through to buildZipTraceFile; it returns null on IOException.
     */
    public static File createZipTraceFile(Context context, long startTime, long endTime, int type,
                                          String env, String[] bizTypes) {
        return buildZipTraceFile(context, startTime, endTime, type, env, bizTypes);
    }

    /**
     * Public pass-through to uploadZipFile, including its empty-file and success handling.
     */
    public static void uploadZip(File file, final long startTime, final long endTime, final boolean sendToHuoYan,
                                 final ResultListener3<String> listener) {
        uploadZipFile(file, startTime, endTime, sendToHuoYan, listener);
    }

    public static void sendToHuoYanEntry(String mediaId, long startTime, long endTime) {
        sendToHuoYan(mediaId, startTime, endTime);
    }

    public static void uploadWithHttpChannel(UploadParams uploadParams,
                                             ResultListener3<String> uploadListener) {
        doUploadWithHttpChannel(uploadParams, uploadListener);
    }


    /**
     * Fallback channel. The File is rebuilt from uploadParams' bizId and sent through
     * LogUploadBeforeLogin: sliced above 5,242,880 bytes, whole otherwise. The listener gets the
     * raw resource id, because callers such as uploadTraceFile decode it later; onProgress is
     * never called on this path.
     */
    public static void doUploadWithHttpChannel(final UploadParams uploadParams,
                                               final ResultListener3<String> uploadListener) {
        String filPath = uploadParams.getBizId();
        File file = new File(filPath);

        long fileLength = file.length();
        boolean bySlice = false;
        if (fileLength > 5 * 1024 * 1024) {
            bySlice = true;
        }

        logTraceError(TAG, "doUploadWithHttpChannel, fileLength=" + fileLength
                + ", bySlice=" + bySlice, "base");

        MediaUploadCallback callback = new MediaUploadCallback() {
            @Override
            public void onFailure(String reason) {
                logTraceError(TAG,
                        "doUploadWithHttpChannel, failReason=" + reason, "base");

                uploadListener.onException(-1, reason);
            }

            @Override
            public void onSuccess(String resId) {
                logTraceError(TAG, "doUploadWithHttpChannel success, mediaId=" + resId, "base");

                // An empty id counts as a failure, so the listener receives onException(-1,
                // "HttpUpload mediaId is empty") instead of an unusable success.
                if (TextUtils.isEmpty(resId)) {
                    onFailure("HttpUpload mediaId is empty");
                    return;
                }

                uploadListener.onSuccess(resId);
            }
        };

        if (bySlice) {
            LogUploadBeforeLogin.uploadLog(file, callback);
        } else {
            LogUploadBeforeLogin.uploadFile(file, callback);
        }
    }

    /**
     * Main upload path. A null listener stops with only a log line, and null params are reported
     * at once. Otherwise UploadDelegate uploads the file, and a null response, an empty media id
     * or an exception all hand over to the HTTP channel. The listener therefore gets its result
     * from exactly one of the two paths.
     */
    public static void doUploadWithMultiChannel(final UploadParams uploadParams,
                                                final ResultListener3<String> uploadListener) {
        if (uploadListener == null) {
            logTraceError(TAG, "uploadMediaIdListener is null", "base");
            return;
        }

        if (uploadParams == null) {
            uploadListener.onException(-1, "params is null");
            logTraceError(TAG, "params is null", "base");
            return;
        }

        logTraceError(TAG, "doUploadWithMultiChannel, filePath=" + uploadParams.getBizId(), "base");

        final UploadDelegate uploader = UploadDelegate.getInstance();

        uploader.upload(uploadParams, new ResultListener3<UploadResponse>() {

            @Override
            public void onProgress(long completed, long total, int percentage) {
                // Progress is forwarded only from the delegate; once the HTTP fallback takes over,
                // no further progress reaches the listener.
                uploadListener.onProgress(completed, total, percentage);
            }

            @Override
            public void onSuccess(UploadResponse result) {

                if (result == null) {
                    logTraceError(TAG, "UploadService response is null", "base");
                    uploadWithHttpChannel(uploadParams, uploadListener);
                    return;
                }

                String mediaId = null;
                // The id field follows the requested version: V1 reads getMediaId(), V2 reads
                // getAuthMediaId(). Any other or unset version leaves mediaId null, which falls
                // back to HTTP below.
                if (UploadParams.MediaIdVersion.V1.equals(uploadParams.getMediaIdVersion())) {
                    mediaId = result.getMediaId();
                } else if (UploadParams.MediaIdVersion.V2.equals(uploadParams.getMediaIdVersion())) {
                    mediaId = result.getAuthMediaId();
                }

                if (TextUtils.isEmpty(mediaId)) {
                    logTraceError(TAG, "UploadService mediaId is empty", "base");
                    uploadWithHttpChannel(uploadParams, uploadListener);
                    return;
                }

                logTraceError(TAG, "UploadService success " + uploadParams.getBizId()
                        + ", mediaId =" + mediaId + ", mediaIdVersion = " + uploadParams.getMediaIdVersion(), "base");
                uploadListener.onSuccess(mediaId);
            }

            @Override
            public void onException(int failErrorCode, String errorDesc) {
                logTraceError(TAG, "UploadService exception " + uploadParams.getBizId()
                        + ", errorCode:" + failErrorCode + ", errorDesc:" + errorDesc, "base");
                // The delegate's error code and description are only logged; the caller sees the
                // fallback's outcome instead.
                uploadWithHttpChannel(uploadParams, uploadListener);
            }
        });
    }
}
