/*
 * Routes the SDK's log text to Android logcat and to hourly, date-named files written by
 * FileLogger, and later gathers, gzips and uploads those files. Most logging calls first check
 * disabled, then send the raw text to LogcatLogger, which is gated only by Log.isLoggable. If the
 * level passes minLevel, they build a line with formatLine and hand it to dispatchLog, which
 * writes to the main file logger. Lines logged before initLogger runs wait in pendingLogs and are
 * replayed once that logger exists. A second file logger, built by initExtLogger, takes the Ext
 * calls and falls back to the main one. uploadLogs runs createGzipArchive and then uploadFile, in
 * that order, on its own executor, reading back files whose hourly names fall in the requested
 * window.
 */
package com.selrovel.protocol.android.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.log.FileLogger;
import com.alibaba.doraemon.utils.StorageUtils;
import com.selrovel.protocol.log.ILogger;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.upload.UploadListener;
import com.selrovel.protocol.upload.UploadResult;
import com.selrovel.protocol.upload.UploaderExtra;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import unnamed.IpcService;

/**
 * The Class TraceLogger.
 */
public class TraceLogger {

    /**
     * Name given to the main FileLogger by initLogger; stays null until then.
     */
    public static String loggerName;
    /**
     * Name given to the ext FileLogger by initExtLogger; stays null until then.
     */
    public static String extLoggerName;

	/**
	 * Main file logger, built once by initLogger; while it is null, writeLog queues lines in
	 * pendingLogs instead of writing them.
	 */
	public static FileLogger logger;
    /**
     * Second file logger with .elog names; while it is null, writeExtLog sends its lines down the
     * main logger path.
     */
    public static FileLogger extLogger;

    /** The Constant SPACE. */
	public static final String SPACE = " ";
	
	/** The Constant SDK_LOG_DIR. */
	public static final String SDK_LOG_DIR = "lwp_sdk";

    /**
     * Subdirectory under a logger's root dir where getQuicDir and getQuicLogFile look for .elog
     * files.
     */
    public static final String QUIC_LOG_DIR = "lwp_quic";

	/** The log sink. */
	public static ILogger logSink;
	
	/**
	 * Lowest level that reaches the files, compared by enum ordinal: with WARN (2), an info call
	 * (1) is kept out of the file but ERROR (3) passes. Both init methods and setLevel overwrite
	 * it, and it has no effect on logcat output.
	 */
	public static Level minLevel = Level.DEBUG;

    /**
     * Ends each formatLine result and separates a message from its stack trace.
     */
    public static final String NEW_LINE = System
                                                 .getProperty("line.separator");;

    /**
     * Set by initLogger inside a double-checked lock so the main logger is built only once; later
     * initLogger calls, including the one from initPushLogger, do nothing.
     */
    public static boolean initialized = false;

    /**
     * Guards initExtLogger the same way, independently of initialized.
     */
    public static boolean extInitialized = false;

    /**
     * When true, most logging calls return before any logcat or file output; fileInfo and
     * fileInfoWithThrowable do not check it.
     */
    public static boolean disabled = false;

    /**
     * Holds lines, already formatted, that were logged before the main logger existed; initLogger
     * replays them and then clears the queue.
     */
    public static Queue<String> pendingLogs = new ConcurrentLinkedQueue<String>();

    /**
     * Uses the lwp_sdk directory name for the main logger.
     */
    public static void initSdkLogger(final Context mContext, final Executor fileExecutor, final Level level){
        initLogger(mContext,fileExecutor,level,SDK_LOG_DIR);
    }

    /**
     * Only the first call has any effect. It sets the level, builds the logger with retention and
     * size limits read from manifest metadata, and then flushes the lines that were queued
     * earlier.
     */
    public static void initLogger(final Context mContext, final Executor fileExecutor,final Level level,final String loggerName){
        if (!initialized) {
            synchronized (TraceLogger.class) {
                if (!initialized) {
                    // The flag is set inside the lock, so a second thread that was waiting on the
                    // lock sees it as true and returns.
                    initialized = true;
                    minLevel = level;
                    TraceLogger.loggerName = loggerName;
                    logger = new FileLogger(fileExecutor, loggerName, mContext);
                    logger.setCachedNumInSDDir(TraceLogger.getSdcardCacheDays(mContext));
                    logger.setCachedNumInAppDir(TraceLogger.getAppCacheDays(mContext));
                    logger.setMaxTotalFileSize(TraceLogger.getMaxTotalFileSize(mContext));

                    //clear pending logs from before
                    if (pendingLogs != null) {
                        // The logger is already assigned here, so dispatchLog writes straight to
                        // the file instead of queuing the line again. Each queued line was
                        // formatted when it was logged, so it is replayed as it is, at INFO, and a
                        // failure on one line does not stop the rest.
                        for (String tmpLog : pendingLogs) {
                            try {
                                TraceLogger.dispatchLog(Level.INFO, tmpLog);
                            } catch (Exception e) {
                                //do nothing
                            }
                        }
                        // Emptying the queue after the replay keeps those lines from being written
                        // twice.
                        pendingLogs.clear();
                    }
                }
            }
        }
    }

    /**
     * Builds the ext logger once, with .elog file names and the same retention and size limits as
     * the main logger. It also sets minLevel, which the main logger shares, so the most recent
     * init call decides the file level for both.
     */
    public static void initExtLogger(final Context mContext, final Executor fileExecutor, final Level level, final String loggerName){
        if (extInitialized) {
            return;
        }
        synchronized (TraceLogger.class) {
            if (!extInitialized) {
                extInitialized = true;
                minLevel = level;
                TraceLogger.extLoggerName = loggerName;
                extLogger = new FileLogger(fileExecutor, loggerName, mContext);
                extLogger.setLogFileNamer(new ElogFileNamer());
                extLogger.setCachedNumInSDDir(TraceLogger.getSdcardCacheDays(mContext));
                extLogger.setCachedNumInAppDir(TraceLogger.getAppCacheDays(mContext));
                extLogger.setMaxTotalFileSize(TraceLogger.getMaxTotalFileSize(mContext));

            }
        }
    }

    /**
     * Builds the main logger under lwp_push, then switches it to .plog names. If the main logger
     * already exists, initLogger does nothing and only the namer of the existing logger changes.
     */
    public static void initPushLogger(final Context mContext, final Executor fileExecutor, final Level level){
        initLogger(mContext, fileExecutor,level,"lwp_push");
        setFileNamer(new PlogFileNamer());
    }

    public static boolean isDisabled() {
        return disabled;
    }

    /**
     * Lines arriving here are already formatted; they end in writeLog, which writes to the main
     * file or queues the line until initLogger runs.
     */
    public static void dispatchLog(Level level, String tmpLog) {
        if (logSink != null) {
            ILogger.LogLevel logLevel = ILogger.LogLevel.INFO;
            switch (level) {
                case DEBUG:
                    logLevel = ILogger.LogLevel.DEBUG;
                    break;
                case WARN:
                    logLevel = ILogger.LogLevel.WARN;
                    break;
                case ERROR:
                    logLevel = ILogger.LogLevel.ERROR;
                    break;
                default:
                    break;
            }
        }
        writeLog(tmpLog);
    }

    /**
     * If the logger is closed, the FLClosedException is printed and the line is dropped. If there
     * is no logger yet, the line waits in pendingLogs for initLogger.
     */
    public static void writeLog(String tmpLog){
        if (logger != null) {
            try {
                logger.log(tmpLog);
            } catch (FileLogger.FLClosedException e) {
                e.printStackTrace();
            }
        } else if (pendingLogs != null) {
            pendingLogs.add(tmpLog);
        }
    }

    /**
     * Ext counterpart of dispatchLog; the line ends in writeExtLog.
     */
    public static void dispatchExtLog(Level level, String tmpLog) {
        if (logSink != null) {
            ILogger.LogLevel logLevel = ILogger.LogLevel.INFO;
            switch (level) {
                case DEBUG:
                    logLevel = ILogger.LogLevel.DEBUG;
                    break;
                case WARN:
                    logLevel = ILogger.LogLevel.WARN;
                    break;
                case ERROR:
                    logLevel = ILogger.LogLevel.ERROR;
                    break;
                default:
                    break;
            }
        }
        writeExtLog(tmpLog);

    }

    /**
     * Without an ext logger, the line goes down the main path, so it lands in the main file or in
     * pendingLogs rather than being lost.
     */
    public static void writeExtLog(String tmpLog){
        if (extLogger == null) {
            writeLog(tmpLog);
            return;
        }
        try {
            extLogger.log(tmpLog);
        } catch (FileLogger.FLClosedException e) {
            e.printStackTrace();
        }
    }

    public static void setDisabled(boolean disabled) {
        TraceLogger.disabled = disabled;
    }

    /**
     * Applies the same day counts to each logger that has been built and logs an error for each
     * one that has not. Unlike the init path, these values are not clamped to the maximums.
     */
    public static void setCacheDays(int sdcardCacheDays, int appCacheDays) {
        if (!initialized || logger == null) {
            Log.e("lwp", "Logger not init");
        }else{
            logger.setCachedNumInSDDir(sdcardCacheDays);
            logger.setCachedNumInAppDir(appCacheDays);
        }
        if (!extInitialized || extLogger == null) {
            Log.e("lwp", "ExtLogger not init");
        }else{
            extLogger.setCachedNumInSDDir(sdcardCacheDays);
            extLogger.setCachedNumInAppDir(appCacheDays);
        }
    }

    /**
     * Changes only the main logger's namer, and a call made before initLogger has no effect.
     * copyLogFiles filters files with this namer.
     */
    public static void setFileNamer(BaseFileNamer fileNamer) {
        if (logger != null) {
            logger.setLogFileNamer(fileNamer);
        }
    }

    public static void setLevel(Level level) {
        TraceLogger.minLevel = level;
    }

    /**
     * Follows the same pattern as setCacheDays for the total size limit; the value is passed on
     * without the clamping done in getMaxTotalFileSize.
     */
    public static void setMaxTotalFileSize(final long maxTotalSize) {
        if (!initialized || logger == null) {
            Log.e("lwp", "Logger not init");
        }else{
            logger.setMaxTotalFileSize(maxTotalSize);
        }
        if (!extInitialized || extLogger == null) {
            Log.e("lwp", "ExtLogger not init");
        }else{
            extLogger.setMaxTotalFileSize(maxTotalSize);
        }
    }

    public static void setLogSink(ILogger logSink) {
        TraceLogger.logSink = logSink;
    }

    /**
     * Upload log.
     *
     * @param endTime     the end time
     * @param hoursBefore hours before now at which the uploaded period starts
     */
    public static void uploadLogs(final Date endTime,
                                  final int hoursBefore) {
        // Each call creates a new executor.
        final IOExecutor uploadExecutor = new HandlerExecutor("lwp-upload");
        // The upload task is submitted from inside the gzip task, so it is queued only after the
        // archive has been written and its streams closed.
        uploadExecutor.submitTask(new IOExecutor.Task2("gzip-task") {
            @Override
            public void run() {
                final File gzipFile = archiveFileFor(endTime,hoursBefore);
                uploadExecutor.submitAndStop(new IOExecutor.Task2("upload-task", 1000L, 1000L) {
                    @Override
                    public void run() {
                        uploadArchive(gzipFile);
                    }
                });
            }
        });
    }

    /**
     * Deletes the file after the upload either succeeds or fails, so each archive is sent at most
     * once. A null, missing or empty file (File.length() is 0 for a missing file) is not uploaded;
     * it is deleted and an error is logged instead.
     */
    public static void uploadFile(final File file) {
        if (file != null && file.length() > 0) {
            Log.i("lwp", "upload file " + file.getName());
            LogUploader.upload(file, new UploadListener() {
                @Override
                public void onProgress(long uploadSize, long uploadTotal,
                              UploaderExtra extra) {

                }

                @Override
                public void onSuccess(UploadResult result) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(FailureReason.Failure failure) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                if (file != null) {
                    file.delete();
                }
            } catch (Exception e) {
            }
            Log.e("lwp",
                  "Upload lwp trace fail cause of empty file");
        }
    }

    /**
     * Formats the text only when some output will use it: logcat at verbose level, or a file level
     * of DEBUG. Otherwise tmpLog stays null, and that null reaches neither output, because
     * LogcatLogger.debug is gated on the same check and the file branch is skipped.
     */
    public static void debugFormatted(final String format, final Object... args) {
        if (disabled) {
            return;
        }
        String tmpLog = null;
        if (LogcatLogger.isDebugLoggable() || minLevel.ordinal() <= Level.DEBUG.ordinal()) {
            tmpLog = String.format(format, args);
        }

        LogcatLogger.debug(tmpLog);
        if (minLevel.ordinal() <= Level.DEBUG.ordinal()) {
            String log = formatLine(Level.DEBUG, tmpLog,null);
            dispatchLog(Level.DEBUG, log);
        }
    }

    /**
     * Same flow as debugFormatted, but the text arrives ready-made, so nothing needs formatting.
     */
    public static void debug(String tmpLog) {
        if (disabled) {
            return;
        }
        LogcatLogger.debug(tmpLog);
        if (minLevel.ordinal() <= Level.DEBUG.ordinal()) {
            String log = formatLine(Level.DEBUG, tmpLog,null);
            dispatchLog(Level.DEBUG, log);
        }
    }

    public static void info(String tmpLog) {
        if (disabled) {
            return;
        }
        LogcatLogger.info(tmpLog);
        if (minLevel.ordinal() <= Level.INFO.ordinal()) {
            String log = formatLine(Level.INFO, tmpLog,null);
            dispatchLog(Level.INFO, log);
        }
    }

    /**
     * Same as info, but the file line goes to the ext logger through dispatchExtLog; logcat gets
     * the same text.
     */
    public static void infoExt(String tmpLog) {
        if (disabled) {
            return;
        }
        LogcatLogger.info(tmpLog);
        if (minLevel.ordinal() <= Level.INFO.ordinal()) {
            String log = formatLine(Level.INFO, tmpLog,null);
            dispatchExtLog(Level.INFO, log);
        }
    }

    public static void warn(String tmpLog) {
        if (disabled) {
            return;
        }
        LogcatLogger.warn(tmpLog);
        if (minLevel.ordinal() <= Level.WARN.ordinal()) {
            String log = formatLine(Level.WARN, tmpLog,null);
            dispatchLog(Level.WARN, log);
        }
    }

    /**
     * Uses the same formatting gate as debugFormatted, at INFO.
     */
    public static void infoFormatted(final String format, final Object... args) {
        if (disabled) {
            return;
        }
        String tmpLog = null;
        if (LogcatLogger.isDebugLoggable() || minLevel.ordinal() <= Level.INFO.ordinal()) {
            tmpLog = String.format(format, args);
        }

        LogcatLogger.info(tmpLog);
        if (minLevel.ordinal() <= Level.INFO.ordinal()) {
            String log = formatLine(Level.INFO, tmpLog,null);
            dispatchLog(Level.INFO, log);
        }
    }

    /**
     * Same gate as infoFormatted, but the file line goes to the ext logger.
     */
    public static void infoExtFormatted(final String format, final Object... args) {
        if (disabled) {
            return;
        }
        String tmpLog = null;
        if (LogcatLogger.isDebugLoggable() || minLevel.ordinal() <= Level.INFO.ordinal()) {
            tmpLog = String.format(format, args);
        }

        LogcatLogger.info(tmpLog);
        if (minLevel.ordinal() <= Level.INFO.ordinal()) {
            String log = formatLine(Level.INFO, tmpLog,null);
            dispatchExtLog(Level.INFO, log);
        }
    }

    /**
     * The prefix is joined in front of the formatted text only when formatting happens, so logcat
     * and the file line both carry it.
     */
    public static void infoFormattedWithPrefix(IpcService.LogTag prefix, final String format,
                                               final Object... args) {
        if (disabled) {
            return;
        }
        String tmpLog = null;
        if (LogcatLogger.isDebugLoggable() || minLevel.ordinal() <= Level.INFO.ordinal()) {
            tmpLog = StringUtils.concat(prefix, String.format(format, args));
        }

        LogcatLogger.info(tmpLog);
        if (minLevel.ordinal() <= Level.INFO.ordinal()) {
            String log = formatLine(Level.INFO, tmpLog,null);
            dispatchLog(Level.INFO, log);
        }
    }

    public static void infoWithPrefix(IpcService.LogTag prefix, String tmpLog) {
        if (disabled) {
            return;
        }
        // The prefix is added before either output, so logcat and the file line both carry it.
        tmpLog = StringUtils.concat(prefix, tmpLog);
        LogcatLogger.info(tmpLog);
        if (minLevel.ordinal() <= Level.INFO.ordinal()) {
            String log = formatLine(Level.INFO, tmpLog,null);
            dispatchLog(Level.INFO, log);
        }
    }

    /**
     * Log.
     *
     * @param prefix        the prefix
     * @param warnTraceLog  the warn trace log
     */
    public static void warnWithPrefix(IpcService.LogTag prefix,
                                      String warnTraceLog) {
        if (disabled) {
            return;
        }
        // The prefix is added before logcat sees the text, so both outputs carry it.
        warnTraceLog = StringUtils.concat(prefix, warnTraceLog);
        LogcatLogger.warn(warnTraceLog);
        if (minLevel.ordinal() <= Level.WARN.ordinal()) {
            String log = formatLine(Level.WARN, warnTraceLog,null);
            dispatchLog(Level.WARN, log);
        }
    }

    /**
     * Same gate as warnFormatted; the prefix is joined in front of the formatted text for both
     * outputs.
     */
    public static void warnFormattedWithPrefix(IpcService.LogTag prefix, final String format,
                                               final Object... args) {
        if (disabled) {
            return;
        }
        String tmpLog = null;
        if (LogcatLogger.isDebugLoggable() || minLevel.ordinal() <= Level.WARN.ordinal()) {
            tmpLog = StringUtils.concat(prefix, String.format(format, args));
        }
        LogcatLogger.warn(tmpLog);
        if (minLevel.ordinal() <= Level.WARN.ordinal()) {
            String log = formatLine(Level.WARN, tmpLog,null);
            dispatchLog(Level.WARN, log);
        }

    }

    public static void warnFormatted(final String format, final Object... args) {
        if (disabled) {
            return;
        }
        String tmpLog = null;
        if (LogcatLogger.isDebugLoggable() || minLevel.ordinal() <= Level.WARN.ordinal()) {
            tmpLog = String.format(format, args);
        }

        LogcatLogger.warn(tmpLog);
        if (minLevel.ordinal() <= Level.WARN.ordinal()) {
            String log = formatLine(Level.WARN, tmpLog,null);
            dispatchLog(Level.WARN, log);
        }

    }

    /**
     * Log.
     *
     * @param prefix        the prefix
     * @param errorTraceLog the error trace log
     */
    public static void errorWithPrefix(IpcService.LogTag prefix, final String errorTraceLog) {
        if (disabled) {
            return;
        }
        // Unlike infoWithPrefix and warnWithPrefix, logcat gets the text without the prefix; only
        // the file line is prefixed.
        LogcatLogger.error(errorTraceLog);
        if (minLevel.ordinal() <= Level.ERROR.ordinal()) {
            String log = formatLine(Level.ERROR, StringUtils.concat(
                    prefix, errorTraceLog),null);
            dispatchLog(Level.ERROR, log);
        }
    }

    public static void error(String tmpLog) {
        if (disabled) {
            return;
        }
        LogcatLogger.error(tmpLog);
        if (minLevel.ordinal() <= Level.ERROR.ordinal()) {
            String log = formatLine(Level.ERROR, tmpLog,null);
            dispatchLog(Level.ERROR, log);
        }
    }

    /**
     * Logcat gets the message and the throwable without the tag. The file line carries the tag,
     * the message, the throwable's message and its stack trace, all built by formatLine.
     */
    public static void errorWithPrefixAndThrowable(IpcService.LogTag tag, final String errorTraceLog, final Throwable e) {
        if (disabled) {
            return;
        }
        LogcatLogger.errorWithThrowable(errorTraceLog, e);
        if (minLevel.ordinal() <= Level.ERROR.ordinal()) {
            String log = formatLine(Level.ERROR, StringUtils.concat(
                    tag, errorTraceLog),e);
            dispatchLog(Level.ERROR, log);
        }
    }

    /**
     * The file line includes the throwable's message and stack trace, appended by formatLine.
     */
    public static void errorWithThrowable(final String errorTraceLog,
                                          final Throwable e) {
        if (disabled) {
            return;
        }
        LogcatLogger.errorWithThrowable(errorTraceLog, e);
        if (minLevel.ordinal() <= Level.ERROR.ordinal()) {
            String log = formatLine(Level.ERROR, errorTraceLog,e);
            dispatchLog(Level.ERROR, log);
        }
    }

    /**
     * Writes only to the file path: there is no logcat output and no check of disabled, only the
     * same INFO test on minLevel.
     */
    public static void fileInfo(final String infoTraceLog) {
        if (minLevel.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String log = formatLine(Level.INFO, infoTraceLog,null);
        dispatchLog(Level.INFO, log);
    }

    /**
     * Same as fileInfo, with the throwable's message and stack trace appended to the file line.
     */
    public static void fileInfoWithThrowable(final String infoTraceLog, final Throwable e) {
        if (minLevel.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String log = formatLine(Level.INFO, infoTraceLog,e);
        dispatchLog(Level.INFO, log);
    }

	/**
	 * Returns the SDK log file for the given date.
	 */
	public static String getLogFileByDate(final Date date) {
        return getSdcardLogFile(date);
	}

    /**
     * Returns null when logging is disabled; otherwise it asks the main logger, so initLogger must
     * have run before this is called.
     */
    public static String getSdcardLogFile(final Date date) {
        if (disabled) {
            return null;
        }
        return logger.getLogFile(date);
    }

    /**
     * Returns null when logging is disabled or no ext logger exists; getQuicLogFile uses that null
     * to fall back.
     */
    public static String getExtLogFile(final Date date) {
        if (!disabled && extLogger != null) {
            return extLogger.getLogFile(date);
        }
        return null;
    }

    /**
     * Builds the path itself rather than asking a logger: the main logger's root dir joined with
     * lwp_push, plus a yyyy-MM-dd-HH.plog name from PlogFileNamer. Returns null when the main
     * logger does not exist.
     */
    public static String getPushLogFile(final Date date) {
        if (logger != null) {
            String mPushUploadDir = logger.getRootDir() + "lwp_push";
            PlogFileNamer sdk = new PlogFileNamer();
            return (new File(mPushUploadDir, sdk.getNameFromDate(date)))
                    .getAbsolutePath();
        }
        return null;
    }

    /**
     * Prefers the ext logger's file for the date. If that is null or empty, it builds an .elog
     * name under lwp_quic in the main logger's root dir. It returns null when the ext path is
     * empty and no main logger exists.
     */
    public static String getQuicLogFile(final Date date){
        String logFilePath = getExtLogFile(date);
        if (TextUtils.isEmpty(logFilePath) && logger != null) {
            String quicDirPath = logger.getRootDir() + QUIC_LOG_DIR;
            ElogFileNamer elog = new ElogFileNamer();
            return (new File(quicDirPath, elog.getNameFromDate(date))).getAbsolutePath();
        }
        return logFilePath;
    }

    /**
     * Uses the main logger's storage dir, which writeLogsTo reads as the lwp_sdk section.
     */
    public static String getSdcardDir() {
        return logger != null ? logger.getStorageDir() : null;
    }

    public static String getPushDir() {
        return logger != null ? logger.getRootDir() + "lwp_push" : null;
    }

    /**
     * Looks under the ext logger's root first, then the main logger's; returns null when neither
     * logger exists.
     */
    public static String getQuicDir(){
        String quicDirPath = null;
        if (extLogger != null) {
            quicDirPath = extLogger.getRootDir() + QUIC_LOG_DIR;
        }

        if (TextUtils.isEmpty(quicDirPath) && logger != null) {
            quicDirPath = logger.getRootDir() + QUIC_LOG_DIR;
        }

        return quicDirPath;
    }

    /**
     * Copies the log files under rootDir whose dates lie between startDate
     * and endDate into os, each preceded by its file name.
     */
    public static void copyLogFiles(File rootDir, Date startDate,
                                       Date endDate, OutputStream os) {
        // The main logger is needed for its namer, which decides which files fall in the range.
        if (rootDir == null || logger == null) {
            return;
        }

        FileLogger.LogFileNameFromDate fileNamer = logger.getLogFileNamer();
        if (fileNamer == null) {
            return;
        }

        File[] filesList = rootDir.listFiles();
        if (filesList == null || filesList.length == 0) {
            return;
        }

        // Subdirectories are walked depth first, with the same range and the same output stream.
        for (File file : filesList) {
            if (file.isDirectory()) {
                copyLogFiles(file, startDate, endDate, os);
            } else {
                byte[] buf = new byte[2048];
                FileInputStream fis = null;
                try {
                    String fileName = file.getName();
                    // Files whose names fail to parse as dates, or whose dates fall outside the
                    // range, are skipped. With a BaseFileNamer, only the part of the name before
                    // the first dot is tested.
                    if (!fileNamer.containsFile(startDate, endDate, fileName)) continue;
                    // Each copied file is preceded by its name on a line of its own, which marks
                    // where that file's content starts in the combined stream.
                    String header = StringUtils.concat(fileName, "\n");
                    os.write(header.getBytes(), 0, header.length());
                    fis = new FileInputStream(file);

                    int len;
                    while ((len = fis.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                } catch (Exception e) {
                    // An error on one file is printed and the loop moves on to the next file; the
                    // finally block closes the input stream either way.
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes up to three sections, in the order push, sdk, quic. Each starts with a "<dir name>
     * logs: " line and is followed by the matching files in the range. A section whose directory
     * is unknown or missing is left out, and a null stream gets nothing.
     */
    public static void writeLogsTo(OutputStream os, Date startTime, Date endTime) {
        if (os == null) {
            return;
        }

        String dirPath = getPushDir();
        if (!TextUtils.isEmpty(dirPath)) {
            File pushLogDir = new File(dirPath);
            if (pushLogDir.exists()) {
                try {
                    String dirName = PUSH_LOG_DIR + " logs: \n";
                    os.write(dirName.getBytes(), 0, dirName.length());
                    copyLogFiles(pushLogDir, startTime, endTime, os);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        dirPath = getSdcardDir();
        if (!TextUtils.isEmpty(dirPath)) {
            File pushLogDir = new File(dirPath);
            if (pushLogDir.exists()) {
                try {
                    String dirName = SDK_LOG_DIR + " logs: \n";
                    os.write(dirName.getBytes(), 0, dirName.length());
                    copyLogFiles(pushLogDir, startTime, endTime, os);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        dirPath = getQuicDir();
        if (!TextUtils.isEmpty(dirPath)) {
            File quicDir = new File(dirPath);
            if (quicDir.exists()) {
                try {
                    String dirName = QUIC_LOG_DIR + " logs: \n";
                    os.write(dirName.getBytes(), 0, dirName.length());
                    copyLogFiles(quicDir, startTime, endTime, os);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static File archiveFileFor(Date endTime, int hoursBefore) {
        return createGzipArchive(endTime,hoursBefore);
    }

    public static void uploadArchive(File gzipFile) {
        uploadFile(gzipFile);
    }

    /**
     * Collects the log files in a time window into a gzip file and returns it, or returns null
     * when endTime is null. The file goes in a directory that StorageUtils builds from the logs
     * and lwp_sdk names.
     */
    public static File createGzipArchive(Date endTime, int hoursBefore) {
        if (endTime == null) {
            return null;
        }

        // The window starts hoursBefore hours before the current time, not before endTime: with
        // hoursBefore 3 it starts three hours ago and ends at endTime, and with 0 it starts now.
        Calendar periodStart = Calendar.getInstance();
        periodStart.add(Calendar.HOUR_OF_DAY, -1 * hoursBefore);

        Calendar periodEnd = Calendar.getInstance();
        periodEnd.setTime(endTime);

        File sdkLogDir = new File(StorageUtils.getExternalFilesDir(
                AndroidUtils.getAppContext(), LOGCAT_SUB_DIR, SDK_LOG_DIR, null));

        // The directory is created if it is missing, so that the FileOutputStream below can open
        // the file.
        if (!(sdkLogDir.exists() && sdkLogDir.isDirectory())) {
            sdkLogDir.mkdirs();
        }

        // Fallback name built from the current millis; it is used only if formatting the end time
        // fails or gives an empty string.
        String zipFileName = StringUtils.concat("log-", System.currentTimeMillis(),
                ".gz");
        try {
            // Normally the name is log- plus the end time's hour in yyyy-MM-dd-HH form, so two
            // archives with the same end hour share a name and the later one replaces the earlier.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd-HH", Locale.getDefault());
            String dateFormatString = dateFormat.format(periodEnd.getTime());
            if (!TextUtils.isEmpty(dateFormatString)) {
                zipFileName = StringUtils.concat("log-", dateFormatString,
                        ".gz");
            }
        } catch (Exception e) {
        }
        final File gzipFile = new File(sdkLogDir, zipFileName);

        OutputStream gzipOutputStream = null;
        FileOutputStream gzipFileOutStream = null;
        try {
            gzipFileOutStream = new FileOutputStream(gzipFile);
            gzipOutputStream = new GZIPOutputStream(gzipFileOutStream);

            // writeLogsTo handles its own IOExceptions, so a failed section still leaves a gzip
            // file holding whatever was written.
            writeLogsTo(gzipOutputStream, periodStart.getTime(), periodEnd.getTime());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The gzip stream is closed first so it can write its trailer into the file stream
            // before that stream is closed.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.flush();
                    gzipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (gzipFileOutStream != null) {
                try {
                    gzipFileOutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file is returned even when opening or writing failed; if it is empty, uploadFile
        // deletes it without uploading.
        return gzipFile;
    }

    /** The Constant LOGCAT_SUB_DIR. */
    private static final String LOGCAT_SUB_DIR = "logs";

    /** The Constant PUSH_LOG_DIR. */
    public static final String PUSH_LOG_DIR = "lwp_push";

    /**
     * Maximum number of days logs are kept on the sdcard.
     */
    public static final int MAX_SDCARD_CACHE_DAYS = 10;

    /**
     * Upper bound and default for app-directory retention, used by getAppCacheDays.
     */
    public static final int MAX_APP_CACHE_DAYS = 5;

    /**
     * Manifest metadata key read by getSdcardCacheDays.
     */
    public static final String SDCARD_CACHE_DAYS_KEY = "lwp.log.sdcard.cache.days";

    /**
     * Manifest metadata key read by getAppCacheDays.
     */
    public static final String APP_CACHE_DAYS_KEY = "lwp.log.app.cache.days";

    /**
     * Manifest metadata key read by getMaxTotalFileSize.
     */
    public static final String LOG_SIZE_BYTES_KEY = "lwp.log.size.bytes";

    /**
     * Values outside 1 to 10 become 10. With no metadata, readIntConfig gives -1, which becomes
     * 10; a value of 15 also gives 10; a value of 3 stays 3.
     */
    public static int getSdcardCacheDays(final Context context) {
        int sdcardCacheDays = readIntConfig(context, SDCARD_CACHE_DAYS_KEY);
        if (sdcardCacheDays <= 0 || sdcardCacheDays > MAX_SDCARD_CACHE_DAYS) {
            return MAX_SDCARD_CACHE_DAYS;
        }
        return sdcardCacheDays;
    }

    /**
     * Same clamping as getSdcardCacheDays with the range 1 to 5: -1 or 8 gives 5, and 2 stays 2.
     */
    public static int getAppCacheDays(final Context context) {
        int appCacheDays = readIntConfig(context, APP_CACHE_DAYS_KEY);
        if (appCacheDays <= 0 || appCacheDays > MAX_APP_CACHE_DAYS) {
            return MAX_APP_CACHE_DAYS;
        }
        return appCacheDays;
    }

    /**
     * Missing metadata and negative values both give 0.
     */
    public static long getMaxTotalFileSize(final Context context) {
        String fileSizeStr = AndroidUtils.getMetaData(context, LOG_SIZE_BYTES_KEY);
        long fileSize = 0;
        if (!StringUtils.isEmpty(fileSizeStr)) {
            fileSize = StringUtils.toLong(fileSizeStr);
        }
        if (fileSize < 0) {
            fileSize = 0;
        }
        return fileSize;
    }

    /**
     * Returns -1 for an empty key or an empty or missing metadata value, which the day-count
     * callers treat as out of range.
     */
    public static int readIntConfig(final Context context, final String key) {
        if (!StringUtils.isEmpty(key)) {
            String value = AndroidUtils.getMetaData(context, key);
            if (!StringUtils.isEmpty(value)) {
                return StringUtils.toInt(value);
            }
        }
        return -1;
    }

    /**
     * Formats a log line: thread name, level (omitted for INFO), content and,
     * if present, the throwable's message and stack trace.
     *
     * @param level       the level
     * @param logContent  the log content
     * @param e           the throwable, may be null
     */
    public static String formatLine(Level level, String logContent, Throwable e) {
        // Example: on thread "main" at WARN with content "x" and no throwable, the result is "main
        // WARN x" followed by NEW_LINE; at INFO it is "main x".
        StringBuilder logLineBuffer = new StringBuilder();

        try {
            // thread name
            logLineBuffer.append(Thread.currentThread().getName());
            logLineBuffer.append(SPACE);

            // level
            if (level != Level.INFO) {
                logLineBuffer.append(level.name());
                logLineBuffer.append(SPACE);
            }

            // content
            logLineBuffer.append(logContent);

            if (e != null) {
                logLineBuffer.append(SPACE);
                String message = e.getMessage();
                // A throwable without a message still leaves a readable marker: its class name.
                if (message == null) {
                    message = e.getClass().getName();
                }
                logLineBuffer.append(message);
            }

            // throwable
            if (e != null) {
                // The stack trace starts on a new line after the message.
                logLineBuffer.append(NEW_LINE);
                PrintWriter printWriter = null;
                try {
                    StringWriter stringWriter = new StringWriter();
                    printWriter = new PrintWriter(stringWriter);
                    e.printStackTrace(printWriter);
                    logLineBuffer.append(stringWriter.toString());
                } catch (Throwable ignored) {
                } finally {
                    try {
                        if (printWriter != null) {
                            printWriter.close();
                        }
                    } catch (Exception exception) {
                    }
                }
            }

            // Every line ends with NEW_LINE, after the stack trace when there is one, so lines
            // written one after another stay separate in the file.
            logLineBuffer.append(NEW_LINE);
        } catch (Exception e2) {
            // Any failure while building the line is printed, and whatever was appended so far is
            // still returned.
            e2.printStackTrace();
        }

        return logLineBuffer.toString();
    }

    /**
     * Shared date logic for the .elog and .plog namers. Names are an hour in yyyy-MM-dd-HH form
     * plus an extension, and containsFile reverses that to filter files by range.
     */
    public abstract static class BaseFileNamer implements FileLogger.LogFileNameFromDate {
        /**
         * Uses the default locale; each namer object has its own instance.
         */
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");


        @Override
        public abstract String getNameFromDate(Date date);

        /**
         * Contains file.
         *
         * @param startDate  the start date
         * @param endDate    the end date
         * @param filePath the fileName
         * @return true, if successful
         */
        @Override
        public boolean containsFile(Date startDate, Date endDate,
                                          String filePath) {
            // Both bounds are inclusive. The parsed date is the start of the hour, so a window
            // starting at 10:30 excludes the file for hour 10, whose name parses as 10:00.
            Date date = parseDateFromName(filePath);
            return !(date == null || date.before(startDate) || date.after(endDate));
        }

        @Override
        public Date parseDateFromName(String filePath) {
            // A null name gives null, which makes containsFile return false.
            if (filePath == null) return null;

            try {
                // Everything from the first dot on is dropped, so .plog and .elog names parse the
                // same way. A name that fails to parse logs an error and gives null.
                int dotIndex = filePath.indexOf(".");
                if (dotIndex != -1) {
                    filePath = filePath.substring(0, dotIndex);
                }
                return dateFormat.parse(filePath);
            } catch (Exception e) {
                Log.e("lwp", "parse time error");
            }
            return null;
        }
    }

	/**
	 * Declaration order matters: the minLevel checks compare ordinals from DEBUG 0 up to ERROR 3,
	 * so reordering the constants changes which calls reach the file.
	 */
	public enum Level {
		DEBUG, INFO, WARN, ERROR
	}
	
	/**
	 * Logcat output: every method prints only when isDebugLoggable is true, whatever minLevel is.
	 */
	public static class LogcatLogger{
		public static String TAG = "lwp";

		public static boolean isDebugLoggable() {
			// Log.VERBOSE is 2, so logcat output needs the tag enabled at verbose.
			return Log.isLoggable(TAG, 2);
		}

		/**
		 * Same check as isDebugLoggable.
		 */
		public static boolean isEnabled() {
            return isDebugLoggable();
		}

        public static void debug(String log) {
			if (isDebugLoggable()) {
                // The print calls use the literal "lwp" rather than TAG, so changing TAG changes
                // only the isLoggable check.
                Log.d("lwp", log);
			}
		}

		public static void error(String log) {
			if (isDebugLoggable()) {
                Log.e("lwp", log);
			}
		}

        public static void errorWithThrowable(String log, Throwable e) {
            if (isDebugLoggable()) {
                Log.e("lwp", log, e);
            }
        }
		
		public static void info(String log) {
			if (isDebugLoggable()) {
                Log.i("lwp", log);
			}
		}

		public static void warn(String log) {
			if (isDebugLoggable()) {
                Log.w("lwp", log);
			}
		}
	}

    /**
     * Names ext logger files as yyyy-MM-dd-HH.elog; a null date gives an empty name.
     */
    public static class ElogFileNamer extends BaseFileNamer{
        @Override
        public String getNameFromDate(Date date){
            if (date == null) return "";
            return dateFormat.format(date) + ".elog";
        }
    }

    /**
     * Names push logger files as yyyy-MM-dd-HH.plog; a null date gives an empty name.
     */
    public static class PlogFileNamer extends BaseFileNamer {

        @Override
        public String getNameFromDate(Date date) {
            if (date == null) return "";
            return dateFormat.format(date) + ".plog";
        }
    }
}
