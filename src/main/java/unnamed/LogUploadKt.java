/*
 * Builds one zip of log files for a set of dates and uploads it, reporting the resolved media ID
 * through a callback. uploadLogsInBackground hands the work to ThreadExecutor, uploadPackedLogs
 * calls packLogs and then UploadDelegate, and packLogs builds a per-date archive of the files that
 * fileNameContains selects. It then gathers those archives plus an optional Message.txt in a
 * working folder, zips that folder and deletes it. The callback fires only on a successful upload
 * with a non-null response; a failed pack, a null response or an upload error produces no callback
 * at all.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.ZipUtils;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.util.List;


public final class LogUploadKt {

    /**
     * Uploads the collected log pack to media storage and passes the resolved media ID to the callback.
     */
    public static final void uploadPackedLogs(
            Context context,
            List<String> logDates,
            String fileName,
            LogSystem.LogUploadCallback callback
    ) {

        // Packing runs on the calling thread; a null or empty pack path ends here without invoking
        // the callback.
        String packPath = packLogs(LogSystem.getInstance(context), logDates, fileName);
        if (packPath == null || packPath.length() == 0) {
            return;
        }

        UploadParams params = new UploadParams();
        // The local pack path is what the upload receives as bizId, with an empty remoteName.
        params.bizId = packPath;
        params.remoteName = "";

        UploadDelegate.getInstance().upload(params,
                new ResultListener3<UploadResponse>() {
                    @Override
                    public void onProgress(long bytes, long total, int percent) {
                    }

                    @Override
                    public void onSuccess(UploadResponse uploadResponse) {
                        if (uploadResponse == null) {
                            return;
                        }
                        LogSystem.LogInfo logInfo = new LogSystem.LogInfo();
                        logInfo.mediaId = uploadResponse.getMediaId();
                        // If resolving throws, the exception is logged and the raw media ID from
                        // the response is kept, so the callback still runs.
                        try {
                            logInfo.mediaId = MediaIdManager.resolveMediaId(logInfo.mediaId);
                        } catch (MediaIdEncodingException exception) {
                            DDLog.logThrowable("LogSystem", exception);
                        }
                        // The second callback argument is always null on this path.
                        callback.onLogReady(logInfo, null);
                    }

                    @Override
                    public void onException(int code, String description) {
                    }
                });
    }

    /**
     * Zips the logs of the given dates and the optional message into one pack; returns its path or null.
     */
    public static final String packLogs(
            LogSystem logSystem,
            List<String> logDates,
            String fileName) {
        File baseDir = logSystem.getLogRootDir2();
        // Suffixing elapsedRealtime gives each call its own names: for a value of 123456, the
        // working folder is <root>/logPack_123456, the pack is <root>/logPack_123456.zip, and the
        // note is <root>/logPack_123456/Message.txt.
        String baseName = baseDir + "/logPack_" + SystemClock.elapsedRealtime();
        File fileMessage = new File(baseName + "/Message.txt");
        File fileZip = new File(baseName + ".zip");
        File fileZipDir = new File(baseName);
        // An existing working folder returns the zip path at once. An existing Message.txt returns
        // null, and so does an empty date list, so no pack is built for zero dates.
        if (fileZipDir.exists()) {
            return fileZip.getAbsolutePath();
        } else if (fileMessage.exists()) {
            return null;
        } else if (logDates.isEmpty()) {
            return null;
        }

        try {
            // A mkdir failure is only logged, and the date loop still runs.
            fileZipDir.mkdir();
        } catch (Exception e) {
            DDLog.logThrowable("LogSystem", e);
        }

        for (String date : logDates) {
            // Each date is passed to zipLogs first; then only the listed files whose names contain
            // the date string are kept.
            logSystem.zipLogs(date, null);

            File[] logFiles = logSystem.listLogFiles(file -> fileNameContains(date, file));

            // The per-date staging folder is the log root plus buildLogName(date, null, null) and
            // "_all", and its archive is the same path with ".zip".
            String pathToZip = baseDir + "/" + LogSystem.buildLogName(date, null, null) + "_all";
            File fileToZip = new File(pathToZip);
            File fileZipToZip = new File(pathToZip + ".zip");
            // When either the staging folder or its zip already exists, rebuilding is skipped, so
            // a date packed on an earlier call reuses its zip.
            if (!fileToZip.exists() && !fileZipToZip.exists()) {
                try {
                    fileToZip.mkdir();

                    if (logFiles != null) {
                        for (File file : logFiles) {
                            FileCopyUtils.copyIntoDir(file, fileToZip);
                        }
                    }

                    // After zipping, the staging folder is deleted; only the per-date zip stays in
                    // the log root, where the check above finds it next time. A copy of that zip
                    // is then placed in the working folder.
                    ZipUtils.zip(fileZipToZip.getAbsolutePath(), fileToZip.getAbsolutePath());
                    //删除原文件夹，只留下压缩文件
                    FileUtils.deleteDir(fileToZip);
                } catch (Exception e) {
                    DDLog.logThrowable("LogSystem", e);
                }
            }

            //将日志的压缩文件拷贝到文件夹
            FileCopyUtils.copyIntoDir(fileZipToZip, fileZipDir);
        }

        try {
            // Message.txt is produced only when fileName is non-null, by passing fileName and the
            // Message.txt file to writeTextToFile.
            if (fileName != null) {
                // write file.
                FileCopyUtils.writeTextToFile(fileName, fileMessage);
                FileCopyUtils.copyIntoDir(fileMessage, fileZipDir);
            }
            // The whole working folder is zipped to logPack_<time>.zip and then deleted, leaving
            // the single archive.
            ZipUtils.zip(fileZip.getAbsolutePath(), fileZipDir.getAbsolutePath());
            //删除原文件夹，只留下压缩文件
            FileUtils.deleteDir(fileZipDir);
        } catch (Exception e) {
            DDLog.logThrowable("LogSystem", e);
        }
        // Whether the zip exists on disk decides the result, so a failure above that was only
        // logged and left no zip yields null.
        if (!fileZip.exists()) {
            fileZip = null;
        }
        return fileZip != null ? fileZip.getAbsolutePath() : null;
    }

    public static final boolean fileNameContains(String fileNamePart, File file) {
        if (file == null) {
            return false;
        }
        // Directories never match; for other files this is a plain substring test, e.g. part
        // "log1" matches "app_log1.txt".
        if (file.isDirectory()) {
            file = null;
        }
        if (file == null) {
            return false;
        }

        String fileName = file.getName();
        return fileName != null ? fileName.contains(fileNamePart) : false;
    }

    /**
     * Packs and uploads the logs on a background thread.
     */
    public static final void uploadLogsInBackground(@NonNull final Context context, @NonNull final List<String> logDates,
                                                    @Nullable final String fileName, @NonNull final LogSystem.LogUploadCallback callback
    ) {
        // The whole pack-and-upload runs on ThreadExecutor, so the caller returns immediately and
        // learns the outcome only through the callback.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                uploadPackedLogs(context, logDates, fileName, callback);
            }
        });
    }
}
