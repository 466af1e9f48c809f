/*
 * Wraps the WebrtcLogSystem singleton for process logging, log directories, zipping and uploads,
 * and names logs from conference, process and session ids. On upload, uploadLogs hands
 * WebrtcLogSystem an Uploader that routes each log file through doUpload to uploadFile. uploadFile
 * sends the file with UploadDelegate, builds a LogInfo from the file and the returned media id,
 * and passes it with the ActionCallback to the caller's LogUploadCallback. Invalid input and
 * upload errors are reported as failures on the ActionCallback.
 */
package com.alibaba.android.mozisdk.mozi.client.log;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.io.FileFilter;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.WebrtcLogSystem;

import unnamed.ResultListener3;
import unnamed.UploadDelegate;

public class LogSystem {

    public static final String ZIP_SUFFIX = ".zip";
    public static final String TAG = "LogSystem";
    public static final String CONF_UPLOAD_TYPE = "mozi_conf";
    public static final String PROCESS_PREFIX = "process_";
    public static final String SEPARATOR_HASH = "#";
    public static final String SEPARATOR_AT = "@";
    public static final String MODULE_NAME = "mozirtc";
    /**
     * Fixed when the class is first loaded, so every getProcessLogName call in one process yields
     * the same process_ name.
     */
    public static final String processStamp = String.valueOf(System.currentTimeMillis());
    public static LogSystem instance;

    public Context context;

    public static class LogInfo {
        public String confId;
        public String processId;
        public long startTime;
        public String mediaId;
    }

    public LogSystem(Context context) {
        this.context = context;
        // Obtains the WebrtcLogSystem instance for this context at construction time; later calls
        // reuse getInstance with the same context.
        WebrtcLogSystem.getInstance(this.context);
    }

    /**
     * Lazy singleton guarded by the class lock; the context from the first call is kept and the
     * context of any later call is ignored.
     */
    public static synchronized LogSystem getInstance(Context context) {
        if (instance == null) {
            instance = new LogSystem(context);
        }
        return instance;
    }

    public final void uploadFile(final WebrtcLogSystem.LogFile logFile, final LogUploadCallback logCallback, final ActionCallback callback) {
        // A null file, an empty path or a null logCallback fails the ActionCallback at once, and
        // nothing is uploaded.
        if (logFile == null || StringUtil.isEmptyString(logFile.filePath) || logCallback == null) {
            ActionCallbackUtil.onFail(callback, new OwtError("invalid log file"));
        } else {
            UploadParams params = new UploadParams();
            // The file path is sent as bizId and mozi_conf as the remote name.
            params.bizId = logFile.filePath;
            params.remoteName = CONF_UPLOAD_TYPE;
            UploadDelegate.getInstance().upload(params, new ResultListener3<UploadResponse>() {

                @Override
                public void onProgress(final long total, final long current, final int percent) {

                }

                @Override
                public void onSuccess(final UploadResponse result) {
                    // A null response ends here, and neither callback is told anything.
                    if (result != null) {
                        final LogInfo logInfo = new LogInfo();
                        logInfo.confId = logFile.confId;
                        logInfo.processId = logFile.pid;
                        logInfo.startTime = logFile.startTime;
                        logInfo.mediaId = result.getMediaId();
                        // If the media id cannot be resolved, the error is logged and the raw id
                        // from the response is kept.
                        try {
                            logInfo.mediaId = MediaIdManager.resolveMediaId(logInfo.mediaId);
                        } catch (final MediaIdEncodingException e) {
                            DDLog.logThrowable(TAG, e);
                        }
                        if (logCallback != null) {
                            logCallback.onLogReady(logInfo, callback);
                        }
                    }
                }

                @Override
                public void onException(final int code, final String msg) {
                    // Upload errors reach the caller only as an OwtError carrying the message; the
                    // code is dropped.
                    ActionCallbackUtil.onFail(callback, new OwtError(msg));
                }

            });
        }
    }

    public interface LogUploadCallback {
        void onLogReady(LogInfo logInfo, ActionCallback callback);
    }

    /**
     * Joins the ids as conf#process@session, skipping any empty part: c1, p2, s3 gives c1#p2@s3,
     * and c1 with an empty process id gives c1@s3. An empty confId gives null whatever the other
     * ids are.
     */
    public static String buildLogName(final String confId, final String processId, final String sessionId) {
        if (!TextUtils.isEmpty(confId)) {
            final DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append(confId);
            if (!TextUtils.isEmpty(processId)) {
                sb.append(SEPARATOR_HASH);
                sb.append(processId);
            }
            if (!TextUtils.isEmpty(sessionId)) {
                sb.append(SEPARATOR_AT);
                sb.append(sessionId);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Null when the root directory is unknown or does not exist on disk; a null filter lists every
     * entry.
     */
    public File[] listLogFiles(FileFilter fileFilter) {
        File file = getLogRootDir2();
        if (file != null && file.exists()) {
            return file.listFiles(fileFilter);
        } else {
            return null;
        }
    }

    public File generateLogDir2(String confId, String processId) {
        return WebrtcLogSystem.getInstance(context).generateLogDir(confId, processId);
    }

    public File getLogRootDir2() {
        return WebrtcLogSystem.getInstance(context).getLogRootDir();
    }

    public String getProcessLogName() {
        StringBuilder builder = new StringBuilder();
        builder.append(PROCESS_PREFIX).append(processStamp);
        return builder.toString();
    }

    /**
     * Only builds the path under the log root; the file itself is neither checked nor created.
     */
    public File getLogFile(String logName) {
        File logRootDir = getLogRootDir2();
        if (null == logRootDir) {
            return null;
        }
        return new File(logRootDir, logName);
    }

    public void resumeLogging() {
        WebrtcLogSystem.getInstance(context).resumeProcessLogging();
    }

    public void startLogging() {
        WebrtcLogSystem.getInstance(context).startProcessLogging();
    }

    public void stopLogging() {
        WebrtcLogSystem.getInstance(context).stopProcessLogging();
    }

    public void uploadLogs(String logDirName, final LogUploadCallback logCallback) {
        WebrtcLogSystem.getInstance(context).upload(logDirName, new WebrtcLogSystem.Uploader() {
            @Override
            public void upload(WebrtcLogSystem.LogFile logFile, ActionCallback callback) {
                // Each file that WebrtcLogSystem hands to the Uploader goes through uploadFile
                // along with the caller's logCallback.
                doUpload(LogSystem.this, logFile, logCallback, callback);
            }
        });
    }

    public static void doUpload(LogSystem system, WebrtcLogSystem.LogFile logFile, LogUploadCallback logCallback, ActionCallback callback) {
        system.uploadFile(logFile, logCallback, callback);
    }

    public void zipLogs(String dirname, String savePath) {
        WebrtcLogSystem.getInstance(context).zipLog(dirname, savePath);
    }

}
