/*
 * Keeps WebRTC logs on disk under the app's external "mozirtc" directory. Each conference gets one
 * folder holding timestamped per-participant folders, and each process gets one folder fed by a
 * rotating log sink. getInstance builds a single shared instance, whose constructor schedules
 * pruning of entries older than seven days. generateLogDir marks each new conference folder with
 * an empty file named after the current process; zipLog later swaps that marker for a copy of the
 * matching process folder before zipping. upload zips a conference while keeping the sources, then
 * passes each matching file to an Uploader. The process sink is created and disposed only under
 * mProcessLogSinkLock.
 */
package owt.base.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.webrtc.mozi.CallSessionFileRotatingLogSink;
import org.webrtc.mozi.Logging;

import owt.base.ActionCallback;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.utils.ConvertUtil;
import owt.base.utils.IOUtil;
import owt.base.utils.StringUtils;

import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.ZipUtils;

/**
 * Record all webrtc related logs into files inside one directory per conference.
 */
public class WebrtcLogSystem {
    /**
     * 7 * 24 * 3600 * 1000 = 604,800,000 ms, which is seven days; the product still fits in int,
     * so the multiplication does not overflow before it is widened to long.
     */
    private static final long MAX_LOG_SURVIVE_TIME = 7 * 24 * 3600 * 1000;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, passed as the size argument of each process sink.
     */
    private static final int MAX_PROCESS_LOG_SIZE = 2 * 1024 * 1024;
    public static final String TAG = "WebrtcLogSystem";
    private static final String LOG_DIR = "mozirtc";
    /**
     * Log names take the form confId#participantId@time; the parsers below expect '#' to come
     * before '@'.
     */
    private static final String LOG_PID_SPLITER = "#";
    private static final String LOG_TIME_SPLITER = "@";
    static final String LOG_ZIP_SUFFIX = ".zip";
    private static final String PROCESS_PREFIX = "process_";
    /**
     * Fixed at class load from the current millis, so all calls within one process agree on the
     * "process_" folder name, and separate runs differ unless they start in the same millisecond.
     */
    private static final String sProcessTag = String.valueOf(System.currentTimeMillis());

    /**
     * Month-day_hour-minute-second with no year, used for the time part of conference folder
     * names.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MM-dd_HH-mm-ss");


    private static WebrtcLogSystem sInstance;

    private Context mContext;
    private CallSessionFileRotatingLogSink mProcessLogSink;
    /**
     * Guards mProcessLogSink so start, resume and stop cannot race to create or dispose it.
     */
    private Object mProcessLogSinkLock = new Object();

    private WebrtcLogSystem(Context context) {
        mContext = context;

        // Runs asynchronously, so the constructor returns before old entries are deleted.
        trimFiles();
    }

    /**
     * Moves the plain files currently in this process's folder into a new subfolder named after
     * the current time, and leaves earlier archive subfolders in place. If that subfolder cannot
     * be created, for instance because one with the same second already exists, nothing is moved.
     */
    private void archiveProcessLogFiles() {
        final File rootDir = getProcessLogDir(getProcessFileName());
        if (rootDir == null || !rootDir.isDirectory()) {
            return;
        }

        File[] files = rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile();
            }
        });

        if (files == null || files.length == 0) {
            return;
        }

        // Move files into sub folder
        String timestamp = new SimpleDateFormat("MM-dd_HH-mm-ss").format(System.currentTimeMillis());
        File archieveDir = new File(rootDir, timestamp);
        if (!archieveDir.mkdirs()) {
            OwtLog.w(TAG, "Failed to create archive dir: " + archieveDir.getAbsolutePath());
            return; // Failed to create dir
        }

        for (File file : files) {
            if (!file.renameTo(new File(archieveDir, file.getName()))) {
                OwtLog.w(TAG, "Failed to archive file: " + file.getName());
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their Context and return the first instance.
     */
    public synchronized static WebrtcLogSystem getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebrtcLogSystem(context);
        }

        return sInstance;
    }

    /**
     * Example: "c1#p2@05-01_10-00-00" gives "c1", "c1@05-01_10-00-00" gives "c1", and a name with
     * neither separator is returned whole.
     */
    private static String getLogConfId(String absoluteLogName) {
        if (absoluteLogName == null) {
            return null;
        }
        // Log name pattern could be:
        // confId
        // confId@time
        // confId#participantId
        // confId#participantId@time
        if (absoluteLogName.contains(LOG_PID_SPLITER)) {
            return absoluteLogName.substring(0, absoluteLogName.indexOf(LOG_PID_SPLITER));
        } else if (absoluteLogName.contains(LOG_TIME_SPLITER)) {
            return absoluteLogName.substring(0, absoluteLogName.indexOf(LOG_TIME_SPLITER));
        }
        return absoluteLogName;
    }

    /**
     * Example: ("c1", "p2", "05-01_10-00-00") gives "c1#p2@05-01_10-00-00". An empty participant
     * or timestamp drops that part along with its separator, and an empty confId yields null.
     */
    public static String getLogName(String confId, String participantId, String timestamp) {
        if (TextUtils.isEmpty(confId)) {
            return null;
        }
        DDStringBuilder dd = DDStringBuilderProxy.getDDStringBuilder();
        {
            dd.append(confId);
            if (!TextUtils.isEmpty(participantId)) {
                dd.append(LOG_PID_SPLITER).append(participantId);
            }
            if (!TextUtils.isEmpty(timestamp)) {
                dd.append(LOG_TIME_SPLITER).append(timestamp);
            }
        }
        return dd.toString();
    }

    /**
     * Example: "c1#p2@t" gives "p2" and "c1#p2" gives "p2", while "c1@t" or "c1" gives null
     * because there is no '#'.
     */
    private static String getLogParticipantId(String absoluteLogName) {
        if (absoluteLogName == null) {
            return null;
        }
        // Log name pattern could be:
        // confId
        // confId@time
        // confId#participantId
        // confId#participantId@time
        if (absoluteLogName.contains(LOG_PID_SPLITER)) {
            if (absoluteLogName.contains(LOG_TIME_SPLITER)) {
                return absoluteLogName.substring(absoluteLogName.indexOf(LOG_PID_SPLITER) + 1, absoluteLogName.indexOf(LOG_TIME_SPLITER));
            } else {
                return absoluteLogName.substring(absoluteLogName.indexOf(LOG_PID_SPLITER) + 1);
            }
        }
        return null;
    }

    /**
     * Returns everything after the first '@', for example "t" from "c1#p2@t", or null when there
     * is no '@'.
     */
    private static String getLogTime(String absoluteLogName) {
        if (absoluteLogName == null || !absoluteLogName.contains(LOG_TIME_SPLITER)) {
            return null;
        }

        return absoluteLogName.substring(absoluteLogName.indexOf(LOG_TIME_SPLITER) + 1);
    }

    /**
     * Lists the entries of the log root, or of root/rootDirName when a name is given. Returns null
     * if either directory is missing, and listFiles itself may also return null.
     */
    public File[] findLogFiles(FileFilter filter, String rootDirName) {
        File rootDir = getLogRootDir();
        if ((rootDir != null) && rootDir.exists()) {
            if (!TextUtils.isEmpty(rootDirName)) {
                rootDir = new File(StringUtils.getAppendString(rootDir.getAbsolutePath(), "/", rootDirName));
                if (!rootDir.exists()) {
                    return null;
                }
                return rootDir.listFiles(filter);
            }

            return rootDir.listFiles(filter);
        }

        return null;
    }

    @Deprecated
    public File[] findLogFiles(FileFilter filter) {
        File rootDir = getLogRootDir();
        if ((rootDir != null) && rootDir.exists()) {
            return rootDir.listFiles(filter);
        }

        return null;
    }

    /**
     * Gerenate a directory inside webrtc log system.
     *
     * @param confId infomation.
     * @return a directory inside webrtc log system. Return null for failure.
     */
    public File generateLogDir(String confId, String participantId) {
        File rootDir = getLogRootDir();
        if (rootDir == null) {
            return null;
        }

        // The path is root/confId/confId#participantId@time, for example
        // root/c1/c1#p2@05-01_10-00-00.
        File webrtcHomeDir = new File(StringUtils.getAppendString(
                rootDir.getAbsolutePath(), "/", confId, "/",
                getLogName(confId, participantId, SIMPLE_DATE_FORMAT.format(System.currentTimeMillis()))));
        // mkdirs returns false when the folder already exists, so a second call for the same
        // conference and participant within one second returns null.
        if (webrtcHomeDir.mkdirs()) {
            // Mark the directory with this process's log name.
            try {
                // This empty marker file, named process_ plus the tag, lets replaceProcessLog find
                // which process folder to copy in when the conference is zipped. A failure here is
                // only logged, and the folder is still returned.
                new File(webrtcHomeDir, getProcessFileName()).createNewFile();
            } catch (IOException e) {
                OwtLog.logThrowable(TAG, e);
            }

            return webrtcHomeDir;
        }

        return null;
    }

    public File generateProcessLogDir() {
        final File processDir = getProcessLogDir(getProcessFileName());
        // Returns null when the folder already exists, because mkdirs then reports false;
        // resumeProcessLogging is the path that reuses an existing folder.
        if (processDir != null && processDir.mkdirs()) {
            return processDir;
        }

        return null;
    }

    public File getLogRootDir() {
        try {
            // A null result from getExternalFilesDir throws on exists() and is caught below, so
            // unavailable storage also yields null.
            File rootDir = mContext.getExternalFilesDir(LOG_DIR);
            if (rootDir.exists()) {
                return rootDir;
            }
        } catch (Throwable e) {
            OwtLog.logThrowable(TAG, e);
        }

        return null;
    }

    /**
     * Finds the first child whose name starts with process_, deletes it, and copies the root-level
     * folder of the same name into its place, so the marker becomes the full process log. Children
     * after the first match are not examined.
     */
    private void replaceProcessLog(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }

            for (File sub : files) {
                if (sub != null && sub.getName().startsWith(PROCESS_PREFIX)) {
                    String processName = sub.getName();

                    FileUtils.deleteDir(sub);

                    File processDir = getProcessLogDir(processName);
                    IOUtil.copyFold(processDir, new File(dir, processName));
                    return;
                }
            }

        }
    }

    public String getProcessFileName() {
        return PROCESS_PREFIX + sProcessTag;
    }

    public File getProcessLogDir(String processName) {
        File rootDir = getLogRootDir();
        if (rootDir == null) {
            return null;
        }

        return new File(rootDir, processName);
    }

    public void resumeProcessLogging() {
        // Gated by the FIX_PROCESS_LOG_MISSING gray key; while that key is off, this method does
        // nothing.
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.FIX_PROCESS_LOG_MISSING)) {
            return;
        }

        synchronized (mProcessLogSinkLock) {
            if (mProcessLogSink != null) {
                return;
            }

            // Earlier files are set aside in a timestamped subfolder before a new sink writes into
            // the same folder.
            archiveProcessLogFiles();

            File processLogDir = getProcessLogDir(getProcessFileName());
            // Unlike startProcessLogging, this reuses an existing folder and never creates one, so
            // no sink opens if the folder is absent.
            if (processLogDir != null && processLogDir.isDirectory()) {
                mProcessLogSink = new CallSessionFileRotatingLogSink(processLogDir.getAbsolutePath(),
                        MAX_PROCESS_LOG_SIZE, Logging.Severity.LS_INFO);
            }
        }
    }

    public void startProcessLogging() {
        synchronized (mProcessLogSinkLock) {
            if (mProcessLogSink != null) {
                return;
            }

            File processLogDir = generateProcessLogDir();
            if (processLogDir != null) {
                mProcessLogSink = new CallSessionFileRotatingLogSink(processLogDir.getAbsolutePath(),
                        MAX_PROCESS_LOG_SIZE, Logging.Severity.LS_INFO);
            }
        }
    }

    public void stopProcessLogging() {
        synchronized (mProcessLogSinkLock) {
            if (mProcessLogSink != null) {
                mProcessLogSink.dispose();
                // Clearing the field lets a later start or resume open a fresh sink.
                mProcessLogSink = null;
            }
        }
    }

    public void trimFiles() {
        // Runs on ThreadExecutor. Only the root's top-level entries are checked, each by its own
        // lastModified, and any entry older than seven days is deleted with all its contents.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                File rootDir = getLogRootDir();
                if (rootDir != null) {
                    File[] childDirs = rootDir.listFiles();
                    if (childDirs != null) {
                        for (File childDir : childDirs) {
                            if (childDir != null && now - childDir.lastModified() > MAX_LOG_SURVIVE_TIME) {
                                FileUtils.deleteDir(childDir);
                            }
                        }
                    }
                }
            }
        });
    }

    public void upload(final String confId, final Uploader uploader) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Zips each root-level folder named confId, or starting with confId@ or confId#,
                // into a sibling .zip. The folders are kept and any older zip is replaced.
                zipLog(confId, null, true);

                File[] files = findLogFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        // Only plain files qualify, so the folders zipped above are skipped and
                        // their zip files are sent instead.
                        if (pathname == null || pathname.isDirectory() || pathname.getName() == null) {
                            return false;
                        }
                        String name = pathname.getName();
                        return name.equals(confId + LOG_ZIP_SUFFIX)
                                || name.startsWith(confId + LOG_PID_SPLITER)
                                || name.startsWith(confId + LOG_TIME_SPLITER);
                    }
                }, null);
                if (files == null || files.length == 0) {
                    return;
                }

                for (File file : files) {
                    uploadLogFile(file, uploader);
                }
            }
        });
    }

    /**
     * Splits the file's base name into conference, participant and time parts and builds a LogFile
     * from them. Files whose name yields no conference id are skipped, and the callback's outcome
     * is only logged.
     */
    private void uploadLogFile(File file, Uploader uploader) {
        if (file == null || !file.exists() || uploader == null) {
            return;
        }

        String logName = StringUtils.getFileBaseName(file.getName());
        String confId = getLogConfId(logName);
        String participantId = getLogParticipantId(logName);
        String logTime = getLogTime(logName);
        if (!TextUtils.isEmpty(confId)) {
            LogFile logFile = new LogFile();
            logFile.confId = confId;
            logFile.pid = participantId;
            logFile.startTime = ConvertUtil.parseLong(logTime);
            logFile.filePath = file.getAbsolutePath();
            uploader.upload(logFile, new ActionCallback<Object>() {
                @Override
                public void onFailure(OwtError error) {
                    OwtLog.i(TAG, "upload failed " + error);
                }

                @Override
                public void onSuccess(Object result) {
                    OwtLog.i(TAG, "upload success");
                }
            });
        }
    }

    /**
     * Zips each matching participant folder inside root/confId and then deletes that folder.
     */
    public void zipLog(String confId, String participantId) {
        zipLog(confId, participantId, false);
    }

    /**
     * With keepLogFile false, it searches root/confId and deletes each source folder after zipping
     * it. With true, it searches the root, keeps the sources and regenerates existing zips. An
     * empty participantId also matches every participant's folder through the '#' prefix.
     */
    private void zipLog(String confId, String participantId, boolean keepLogFile) {
        String prefix = getLogName(confId, participantId, null);
        File[] files = findLogFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname == null) {
                    return false;
                }
                String name = pathname.getName();
                return name.equals(prefix) || name.startsWith(prefix + LOG_TIME_SPLITER)
                        || (TextUtils.isEmpty(participantId) && name.startsWith(prefix + LOG_PID_SPLITER));
            }
        }, keepLogFile ? null : confId);
        if (files != null) {
            for (File file : files) {
                if (file == null || !file.isDirectory()) {
                    continue;
                }
                // The zip sits beside its folder, for example root/c1/c1#p2@05-01_10-00-00.zip.
                File zipFile = new File(file.getAbsoluteFile() + LOG_ZIP_SUFFIX);
                if (keepLogFile && zipFile.exists())
                    FileUtils.deleteDir(zipFile);
                // Without keepLogFile, an existing zip is left as it is, and its folder is neither
                // rezipped nor deleted.
                if (!zipFile.exists()) {
                    try {
                        // The folder itself and each non-process subfolder get their marker
                        // swapped for process logs. This covers both the root/confId level used by
                        // upload and the participant level.
                        replaceProcessLog(file);
                        File[] subDirs = file.listFiles();
                        if (subDirs != null) {
                            for (File sub : subDirs) {
                                if (sub != null && sub.isDirectory() && !sub.getName().startsWith(PROCESS_PREFIX)) {
                                    replaceProcessLog(sub);
                                }
                            }
                        }
                        ZipUtils.zip(zipFile.getAbsolutePath(),
                                file.getAbsolutePath());
                        // Deletion happens only after the zip call returns; any exception skips it
                        // and is only logged.
                        if (!keepLogFile)
                            FileUtils.deleteDir(file);
                    } catch (Exception e) {
                        OwtLog.logThrowable(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * Supplied by callers of upload. It receives each log file's description and reports back
     * through the callback, whose result is only logged.
     */
    public interface Uploader {
        void upload(LogFile logFile, ActionCallback<Object> callback);
    }

    public static class LogFile {
        public String confId;
        public String pid;
        /**
         * Parsed from the time part of the name by ConvertUtil.parseLong.
         */
        public long startTime;
        public String filePath;
    }
}
