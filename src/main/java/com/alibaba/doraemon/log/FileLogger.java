/*
 * Buffers log bytes for one category in an Android MemoryFile and appends them to hourly log
 * files. The files go on external storage when it is mounted, otherwise into the app's internal
 * files directory. Callers write through log and appendContext under the object's lock. A full
 * buffer, a delayed handler message or an explicit flush hands the current MemoryFile to a task on
 * a serial queue, which writes it to disk and closes it while a fresh buffer takes its place. The
 * same queue runs cleanup by age and by total size, and the reads of cloneLog, so disk work runs
 * in submission order.
 */
package com.alibaba.doraemon.log;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import unnamed.KeyBuilder;
import unnamed.StringBuilderUtils;

/**
 * 日志记录器，负责具体文件的读写
 */
public class FileLogger implements Handler.Callback {
    /**
     * What-code of the delayed flush message; log posts it and removes it, while handleMessage
     * flushes for any message it receives.
     */
    public static final int    LOGGER_MSG                  = 0;

    /**
     * Slice size for chunked disk writes in syncWriteLog2File: with the write-buffer switch on, a
     * 10 KB buffer goes out as 4 KB, 4 KB and 2 KB writes.
     */
    private static final int    WRITE_BUFF                      = 4 * 1024;
    private static final String TAG                             = "FileLogger";
    /**
     * Values of mStorageType, chosen by createStorageDir and read by isNeedDel to pick how many
     * days of files to keep.
     */
    private static final int    SDCARD_TYPE                     = 0;
    private static final int    APP_FOLDER_TYPE                 = 1;
    /**
     * Hard cap for one file: beyond it isReachLimit reports the limit even for modules in
     * mWhiteList.
     */
    private static final int    MAX_LOG_FILE_SIZE_LIMIT         = 100 * 1024 * 1024;                                     // 100M
    /**
     * Throttle window in isLogFileWritable: once the limit is reached, a log call is accepted at
     * most once per this many milliseconds of elapsed realtime.
     */
    private static final int    CHECK_LOG_FILE_INTERVAL         = 30 * 60 * 1000;                                        // 30分钟
    /**
     * Modules whose files may grow past mMaxLogFileSize, up to the hard cap, without being
     * throttled; a logger with a null module is never exempt.
     */
    private static final Set<String> mWhiteList                 = new HashSet<String>(2);
    static {
        mWhiteList.add("im");
        mWhiteList.add("doraemon");
        mWhiteList.add("JsApi");
        mWhiteList.add("msg_transfer");
        mWhiteList.add("mozi_conf");
        mWhiteList.add("gaea_config");
    }
    /**
     * Header text for the current session, written at the head of an empty log file or when this
     * context has not been stamped yet. Once it reaches a file, mLogContextStat turns true and
     * appendContext also logs each appended piece as a normal entry.
     */
    public class LogContext {
        public String mLogContextString;
        public boolean mLogContextStat = false;
    }
    /**
     * Log file held open by the writer tasks, with its append-mode channel; getLogFileWriter keeps
     * reusing it while the current hour's name still matches.
     */
    public class OpenedFile {
        public File mFile;
        public FileChannel mFileChannel;
    }
    /**
     * Drains mRunnableQueue on one executor thread, so queued tasks run one at a time in order. It
     * exits only after a second poll under the queue lock and clears mSeriallyExcutor there.
     * executeSerially offers under the same lock and starts a new drainer when the field is null.
     * So a task added while this drainer is finishing is either polled here or picked up by a new
     * drainer.
     */
    public class SeriallyExecutor implements Runnable {

        @Override
        public void run() {
            Runnable r;
            while(true) {
                r = mRunnableQueue.poll();
                if (r == null) {
                    synchronized (mRunnableQueue) {
                        r = mRunnableQueue.poll();
                        if (r == null) {
                            mSeriallyExcutor = null;
                            break;
                        }
                    }
                }
                if (r == null) {
                    break;
                }
                r.run();
            }
        }

    }

    /**
     * Extra subdirectory under the logs root; an empty value places category directories straight
     * under the root.
     */
    private final String       mDir;
    private Context            mContext;
    private int                mStorageType                    = SDCARD_TYPE;
    private String             mStorageDir                     = null;
    private String             mRootDir                        = null;
    private String             mCategory                       = null;
    private String             mModule                         = null;
    /**
     * Current in-memory buffer. On each flush its ownership passes to a writer task, which closes
     * it, and a new one replaces it here.
     */
    private MemoryFile         mMemoryFile;
    private OutputStream       mMFOutputStream;
    /**
     * Bytes written into the current MemoryFile; zero means a flush has nothing to hand off.
     */
    private int                mMemoryFileSize;
    /**
     * Used only from queued tasks (the writer and close's fallback), not from the logging path.
     */
    private OpenedFile         mOpenedFile;
    private LogContext         mLogContext;
    private Executor           mFLExecutor;
    private Handler            mHandler;
    /**
     * Days of hourly files kept by isNeedDel: 10 on external storage and 3 in the app folder.
     */
    private int                mSDKeepCounts                   =   10;
    private int                mAPPKeepCounts                  =   3;
    /**
     * Set at the end of close; afterwards log throws FLClosedException and the flush methods
     * return at once.
     */
    private boolean            mIsClosed                       =   false;
    private static final int   MAX_BUFFER_SIZE             =   2 * 1024 * 1024;
    /**
     * Bounds for the adaptive buffer size. It starts at 16 KB, doubles on each overflow up to 2
     * MB, and halves on timed flushes that find the buffer under-filled.
     */
    private int                mBufferMinSize;
    private int                mBufferMaxSize;
    /**
     * Real capacity of the current MemoryFile. It exceeds mBufSize when one message was larger
     * than the target, and it is zero after a failed allocation.
     */
    private int                mCurrentMemoryFileCountLimit;
    /**
     * Target capacity used when the next MemoryFile is opened.
     */
    private int                mBufSize;
    /**
     * Default pool allocates a fresh array for every request and ignores returns; setBytePool can
     * swap in one that reuses arrays.
     */
    private BytePool mBytePool                     =   new BytePool() {
        @Override
        public byte[] getBuf(int len) {
            return new byte[len];
        }
        @Override
        public void returnBuf(byte[] buf) {
        }
    };
    /**
     * Pending disk tasks, shared between callers of executeSerially and the single
     * SeriallyExecutor draining it.
     */
    private final Queue<Runnable>  mRunnableQueue                  =   new ConcurrentLinkedQueue<Runnable>();
    private boolean            mSeriallySupport                =   true;
    /**
     * Active drainer, or null when none is running; read and written only under the mRunnableQueue
     * lock.
     */
    private SeriallyExecutor   mSeriallyExcutor;
    private long               mMaxTotalFileSize;                                                                      // 最大允许的日志目录总大小
    private int                mMaxLogFileSize;                                                                        // 最大允许的日志文件大小
    /**
     * Elapsed-realtime stamp of the last call let through while the limit holds; zero until the
     * first throttled check.
     */
    private long               mLastWriteFileTime;                                                                     // 最后写文件时间
    /**
     * Set by switchReachLimitState from isReachLimit; while true, isLogFileWritable throttles log
     * calls.
     */
    private boolean            mReachLimit;                                                                            // 最大日志文件上限标志
    /**
     * Default naming is one file per hour, named from the date as year-month-day-hour with a
     * ".log" suffix. The same pattern parses names back into dates for retention and for cloneLog.
     */
    private LogFileNameFromDate mLogFileNamer                   =   new LogFileNameFromDate() {
        private final SimpleDateFormat mFileNameSdf         =   new SimpleDateFormat(
                "yyyy-MM-dd-HH");

        @Override
        public String getNameFromDate(Date date) {
            if (date == null) {
                return "";
            }

            return mFileNameSdf.format(date) + ".log";
        }

        @Override
        public boolean containsFile(Date start, Date end, String name) {
            Date file = parseDateFromName(name);
            if (file == null) {
                return false;
            }

            if (file.before(start)) {
                return false;
            }

            if (file.after(end)) {
                return false;
            }

            return true;
        }

        @Override
        public Date parseDateFromName(String name) {
            if (name == null) {
                return null;
            }

            try {
                // Everything from the first dot on is dropped before parsing, so the ".log" suffix
                // never reaches the formatter; a name with no dot is parsed whole.
                int endIndex = name.indexOf(".");
                if (endIndex != -1) {
                    name = name.substring(0, endIndex);
                }
                return mFileNameSdf.parse(name);
            } catch (Exception e) {
                Log.e(TAG, "parse time error");
                return null;
            }
        }

    };

    /**
     * Delegates with an empty dir, so the category directory sits directly under the logs root.
     */
    public FileLogger(Executor excutor, String category, Context ctx) {
        this(excutor, "", category, ctx);
    }

    public FileLogger(Executor excutor, String dir, String category, Context ctx) {
        this(excutor, dir, category, ctx, null, null);
    }

    /**
     * Creates the first buffer and queues expired-file cleanup. That cleanup calls
     * createStorageDir, so on the serial queue it sets mStorageDir and mStorageType before any
     * later write task needs them.
     */
    public FileLogger(Executor excutor, String dir, String category, Context ctx,
            LogFileNameFromDate fileNamer, String module) {
        mFLExecutor = excutor;
        mCategory = category;
        mModule = module;
        mContext = ctx;
        mDir = dir;
        mBufferMinSize = 16 * 1024;
        mBufferMaxSize = MAX_BUFFER_SIZE;
        // The handler must exist before the first log call posts its delayed flush message.
        initHandler();
        mMemoryFileSize = 0;
        mBufSize = mBufferMinSize;
        resetMemoryFile(mBufSize);
        if (fileNamer != null)
            mLogFileNamer = fileNamer;
        clearExpiredFiles();
    }

    /**
     * Encodes with the platform default charset and logs the whole array.
     */
    public void log(String msg) throws FLClosedException {
        byte[] buff = msg.getBytes();
        log(buff, buff.length);
    }

    /**
     * Runs on the serial queue. Deletes each regular file in the category directory whose date is
     * older than the keep count in days; subdirectories are skipped.
     */
    private void clearExpiredFiles() {
        executeSerially(new Runnable() {
            public void run() {
                try {
                    createStorageDir();
                    File dir = new File(mStorageDir);
                    if (dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (file.isDirectory())
                                    continue;

                                String name = file.getName();
                                // An unparsable name yields a null date, which isNeedDel treats as
                                // expired, so such files are deleted too.
                                if (isNeedDel(mLogFileNamer.parseDateFromName(name))) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Extends the current context and does nothing before logContext has created one. Once the
     * context has reached a file, the piece is also logged so it shows up in the current file. It
     * is still appended, so the header written into later files carries everything.
     */
    public synchronized void appendContext(String msg) throws FLClosedException {
        if (msg == null) {
            return;
        }
        if (mLogContext != null) {
            if (mLogContext.mLogContextStat) {
                log(msg);
            }
            if (mLogContext.mLogContextString != null) {
                mLogContext.mLogContextString += msg;
            } else {
                mLogContext.mLogContextString = msg;
            }
        }
    }

    /**
     * Wraps syncWriteLog2File in a queued task. The MemoryFile, size and context are captured as
     * values rather than read from fields, so the caller can replace its buffer immediately.
     */
    private void asyncWriteLog2File(final MemoryFile memFile, final int memFileSize,
            final LogContext useLogContext) {
        if (memFile == null) {
            return;
        }

        executeSerially(new Runnable() {
            @Override
            public void run() {
                // When the switch is on, the writer thread drops to the lowest priority for the
                // write and then gets its previous priority back, so later tasks on that thread
                // run as before.
                if (DoraemonSwitch.modifyTraceThreadPriority()) {
                    final int tp = android.os.Process.getThreadPriority(android.os.Process.myTid());
                    android.os.Process.setThreadPriority(android.os.Process.myTid(),
                            android.os.Process.THREAD_PRIORITY_LOWEST);
                    syncWriteLog2File(memFile, memFileSize, useLogContext);
                    android.os.Process.setThreadPriority(android.os.Process.myTid(), tp);
                } else {
                    syncWriteLog2File(memFile, memFileSize, useLogContext);
                }
            }
        });
    }

    /**
     * Sets mRootDir from the app-specific external "logs" directory. When the context returns null
     * for it, the equivalent path is built under the external storage root. A non-empty mDir adds
     * one more level.
     */
    private void createRootDir() {
        File dir = mContext.getExternalFilesDir("logs");
        String module = mDir;
        if (dir != null) {
            if (!TextUtils.isEmpty(module)) {
                mRootDir = KeyBuilder.buildPath(new StringBuilder().append(dir.getAbsolutePath())
                    .append(File.separator), module, File.separator);
            } else {
                mRootDir = dir.getAbsolutePath();
            }
        } else {
            if (!TextUtils.isEmpty(module)) {
                mRootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + mContext.getPackageName() + "/files/logs/" + module
                        + File.separator;
            } else {
                mRootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + mContext.getPackageName() + "/files/logs/";
            }
        }
    }

    /**
     * Picks and creates the category directory. External storage is used when it is mounted and
     * the directory exists or can be made; otherwise the internal files directory under data/logs
     * is used. mStorageType records the choice so retention uses the matching keep count. Returns
     * null when neither can be created, leaving mStorageDir pointing at the internal path.
     */
    private File createStorageDir() {
        File logFile;
        try {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                createRootDir();
                mStorageDir = mRootDir + mCategory;
                logFile = new File(mStorageDir);
                if (logFile.isDirectory() || logFile.mkdirs()) {
                    mStorageType = SDCARD_TYPE;
                    return logFile;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(mDir)) {
            StringBuilder builder = new StringBuilder().append(mContext.getFilesDir().getPath());
            StringBuilderUtils.appendAll(builder, File.separator, "data", File.separator, "logs");
            mRootDir = KeyBuilder.buildPath(builder.append(File.separator), mDir, File.separator);
        } else {
            StringBuilder builder = new StringBuilder().append(mContext.getFilesDir().getPath());
            StringBuilderUtils.appendAll(builder, File.separator, "data", File.separator, "logs");
            mRootDir = builder.append(File.separator).toString();
        }

        mStorageDir = mRootDir + mCategory;
        logFile = new File(mStorageDir);
        if (logFile.isDirectory() || logFile.mkdirs()) {
            mStorageType = APP_FOLDER_TYPE;
            return logFile;
        }

        return null;
    }

    /**
     * With serial support, every task joins one queue drained in order. Starting the drainer
     * inside the lock pairs with SeriallyExecutor's locked exit check, so at most one drainer runs
     * at a time.
     */
    private void executeSerially(Runnable r) {
        if (mSeriallySupport) {
            synchronized (mRunnableQueue) {
                mRunnableQueue.offer(r);
                if (mSeriallyExcutor == null) {
                    mSeriallyExcutor = new SeriallyExecutor();
                    mFLExecutor.execute(mSeriallyExcutor);
                }
            }
        } else {
            mFLExecutor.execute(r);
        }
    }

    /**
     * Computes the same directory as createStorageDir without creating it and without touching
     * mStorageDir or mStorageType, though mRootDir is overwritten. When external storage is
     * mounted, that path is returned even if the directory does not exist.
     */
    private String getLogDir() {
        try {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                createRootDir();
                return mRootDir + mCategory;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mDir)) {
            StringBuilder builder = new StringBuilder().append(mContext.getFilesDir().getPath());
            StringBuilderUtils.appendAll(builder, File.separator, "data", File.separator, "logs");
            mRootDir = KeyBuilder.buildPath(builder.append(File.separator), mDir, File.separator);
        } else {
            StringBuilder builder = new StringBuilder().append(mContext.getFilesDir().getPath());
            StringBuilderUtils.appendAll(builder, File.separator, "data", File.separator, "logs");
            mRootDir = builder.append(File.separator).toString();
        }

        return mRootDir + mCategory;
    }

    /**
     * Returns the channel for the current hour's file. Reuse requires that the open file's path
     * ends with the current name, its channel is open and the file still exists, so an hour change
     * or a deleted file opens a new one. The limit checks here only log and update mReachLimit;
     * they do not stop the write.
     */
    private FileChannel getLogFileWriter() {
        Date now = new Date();
        String name = mLogFileNamer.getNameFromDate(now);
        if (mOpenedFile != null && mOpenedFile.mFile != null
                && mOpenedFile.mFile.getAbsolutePath().endsWith(name)
                && mOpenedFile.mFileChannel != null && mOpenedFile.mFileChannel.isOpen()
                && mOpenedFile.mFile.exists()) {
            if (isReachLimit(mOpenedFile.mFile)) {
                Log.w(TAG, "Trace file reach limit " + mCategory);
            }
        } else {
            if (mOpenedFile == null) {
                mOpenedFile = new OpenedFile();
            }

            if (mOpenedFile != null && mOpenedFile.mFileChannel != null) {
                try {
                    mOpenedFile.mFileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            mOpenedFile.mFile = new File(KeyBuilder.buildPath(new StringBuilder().append(mStorageDir), File.separator, name));
            try {
                boolean fileExist = mOpenedFile.mFile.exists();
                // A file that does not exist yet means a new hour; in that case isReachLimit also
                // queues size-based cleanup of older files.
                if (isReachLimit(mOpenedFile.mFile, !fileExist)) {
                    Log.w(TAG, "Trace file reach limit " + mCategory);
                }
                mOpenedFile.mFile.getParentFile().mkdirs();
                // Append mode, so reopening an existing hour's file continues it rather than
                // truncating it.
                mOpenedFile.mFileChannel = new FileOutputStream(mOpenedFile.mFile.getAbsolutePath(), true).getChannel();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return mOpenedFile.mFileChannel;
    }

    /**
     * Flush messages are handled on the FLHandlerThread looper when the switch is on and that
     * looper exists, otherwise on the main looper.
     */
    private void initHandler() {
        if (DoraemonSwitch.isEnableTraceFLHandleThread()) {
            Looper looper = FLHandlerThread.getInstance().getLooper();
            if (looper != null) {
                mHandler = new Handler(looper, this);
            } else {
                mHandler = new Handler(Looper.getMainLooper(), this);
            }
        } else {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
    }

    /**
     * Gate used by log, open while mReachLimit is false. Once the flag is set, a check with no
     * stamp records the time and passes. Later checks pass only after 30 minutes, and each pass
     * restarts the window. Example: stamped at minute 0, a call at minute 10 is refused, one at
     * minute 31 passes, and the next needs minute 61.
     */
    private boolean isLogFileWritable() {
        if (!mReachLimit) {
            return true;
        }

        if (mLastWriteFileTime <= 0L) {
            mLastWriteFileTime = SystemClock.elapsedRealtime();
            return true;
        }

        long now = SystemClock.elapsedRealtime();
        if ((now - mLastWriteFileTime) < CHECK_LOG_FILE_INTERVAL) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Trace file not writable " + mCategory);
            }
            return false;
        }

        mLastWriteFileTime = now;
        return true;
    }

    /**
     * The cutoff is now minus keep-count days at the current time of day. With 3 days kept, a file
     * named for any hour before that moment is deleted.
     */
    private boolean isNeedDel(Date date) {
        if (null == date) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        int keepCounts = mSDKeepCounts;
        if (mStorageType == APP_FOLDER_TYPE) {
            keepCounts = mAPPKeepCounts;
        }

        calendar.add(Calendar.DATE, keepCounts * -1);
        Date deletetime = calendar.getTime();
        return date.before(deletetime);
    }

    private boolean isReachLimit(File logFile) {
        return isReachLimit(logFile, false);
    }

    /**
     * Checks one file against the per-file limit and records the result in mReachLimit. With
     * mMaxLogFileSize at 10 MB: 5 MB gives false, 20 MB gives true unless the module is
     * whitelisted, and 150 MB gives true for every module. No limit configured, a missing file or
     * a size exactly at the limit falls through to false. In that fall-through, a newly created
     * file also triggers total-size cleanup.
     */
    private boolean isReachLimit(File logFile, boolean newCreatedFile) {
        if (mMaxLogFileSize > 0 && logFile != null && logFile.exists()) {
            long fileSize = logFile.length();
            if (fileSize < mMaxLogFileSize) {
                switchReachLimitState(false);
                return false;
            }

            if (fileSize > MAX_LOG_FILE_SIZE_LIMIT) {
                switchReachLimitState(true);
                return true;
            }

            if (fileSize > mMaxLogFileSize) {
                boolean isReach = mModule == null ? true : !mWhiteList.contains(mModule);
                switchReachLimitState(isReach);
                return isReach;
            }
        }

        switchReachLimitState(false);
        if (newCreatedFile) {
            clearOldFilesBySizeLimit();
        }
        return false;
    }

    /**
     * Checks today's current-hour file in the computed log directory, updating mReachLimit as a
     * side effect; any error reports false.
     */
    public boolean isReachLimit() {
        try {
            return isReachLimit(new File(getLogDir(), mLogFileNamer.getNameFromDate(new Date())));
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Logs and stores only on an actual transition of the flag.
     */
    private void switchReachLimitState(boolean reachLimit) {
        if (mReachLimit == reachLimit) {
            return;
        }
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Trace file reach state switch " + mCategory + " " + reachLimit);
        }
        mReachLimit = reachLimit;
    }

    /**
     * Recurses into subdirectories and copies into dest, in listFiles order, each file whose name
     * falls in the range, flushing after each one. A failure on one file is printed, and the
     * remaining files are still copied.
     */
    private void readLogFormDir(File dir, Date start, Date end, OutputStream dest) {
        File[] chirldren = dir.listFiles();
        for (File child : chirldren) {
            if (child.isDirectory()) {
               readLogFormDir(child, start, end, dest);
            } else {
                byte[] buf = mBytePool.getBuf(2048);
                try {
                    String name = child.getName();
                    if (mLogFileNamer.containsFile(start, end, name)) {
                        FileInputStream fis = new FileInputStream(child);
                        try {
                            int readBytes;
                            while ((readBytes = fis.read(buf)) != -1) {
                                dest.write(buf, 0, readBytes);
                            }
                            dest.flush();
                        } finally {
                            fis.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mBytePool.returnBuf(buf);
                }
            }
        }
    }

    /**
     * Opens a MemoryFile of bufSize bytes and sets it as the write target with an empty fill
     * count. On failure the stream, file and capacity are cleared, so log buffers nothing until a
     * later reset succeeds.
     */
    private void resetMemoryFile(int bufSize) {
        try {
            // The name is made unique per category and time; a category is a path ("<uid>/img"),
            // and a region name holds no separator (the host backs it with a temp file of that
            // name). allowPurging(false) keeps the system from discarding buffered log bytes under
            // memory pressure.
            mMemoryFile = new MemoryFile(mCategory.replace(File.separatorChar, '_') + System.currentTimeMillis(), bufSize);
            mMemoryFile.allowPurging(false);
            mMFOutputStream = mMemoryFile.getOutputStream();
            mCurrentMemoryFileCountLimit = bufSize;
            mMemoryFileSize = 0;
        } catch (IOException e) {
            e.printStackTrace();
            mMemoryFile = null;
            mMFOutputStream = null;
            mCurrentMemoryFileCountLimit = 0;
        }
    }

    /**
     * 克隆特定时间段内日志
     *
     * @param start
     *            开始时间
     * @param end
     *            结束时间
     * @param dest
     *            目标流
     */
    public void cloneLog(final Date start, final Date end, final OutputStream dest) {
        if (start == null || end == null || start.after(end))
            return;

        syncforceFlush();
        synchronized (this) {
            executeSerially(new Runnable() {
                @Override
                public void run() {
                    try {
                        File baseDir = createStorageDir();
                        if (baseDir == null) {
                            return;
                        }
                        readLogFormDir(baseDir, start, end, dest);
                    } finally {
                        synchronized (FileLogger.this) {
                            FileLogger.this.notify();
                        }
                    }
                }
            });

            try {
                FileLogger.this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the handler's looper about three seconds after log posted the message, pushing out
     * whatever has been buffered.
     */
    @Override
    public boolean handleMessage(Message msg) {
        asyncforceFlush();
        return true;
    }

    /**
     * Starts a new context. Bytes buffered under the previous context are flushed first, so they
     * are written with the old header.
     */
    public synchronized void logContext(String msg) throws FLClosedException {
        if (msg == null) {
            return;
        }
        if (mLogContext != null) {
            asyncforceFlush();
        }
        mLogContext = new LogContext();
        mLogContext.mLogContextString = msg;
    }

    /**
     * Append path. Bytes go into the memory buffer. When they would overflow it, the filled buffer
     * goes to a writer task and a new buffer opens at the doubled target size, or at the message
     * length if that is larger. Example: a 16 KB buffer holding 15 KB receives a 2 KB message; the
     * 15 KB is flushed and a 32 KB buffer takes the message.
     */
    public synchronized void log(byte[] bytes, int length) throws FLClosedException {
        if (mIsClosed) {
            throw new FLClosedException("FileLogger is closed !");
        }

        if (!isLogFileWritable()) {
            return;
        }

        // Only one timed flush is pending at a time, so a stream of writes does not keep pushing
        // the flush further out.
        if (!mHandler.hasMessages(LOGGER_MSG)) {
            mHandler.sendEmptyMessageDelayed(LOGGER_MSG, 3000L);
        }

        try {
            if (mMemoryFileSize + length > mBufSize) {
                if (mMFOutputStream != null) {
                    mMFOutputStream.flush();
                    mMFOutputStream.close();
                }
                // Only a non-empty buffer is handed off; the pending timer is then dropped because
                // the data it covered is already queued.
                if (mMemoryFile != null && mMemoryFileSize > 0) {
                    asyncWriteLog2File(mMemoryFile, mMemoryFileSize, mLogContext);
                    mHandler.removeMessages(LOGGER_MSG);
                }
                int bufSize = mBufSize;
                // Doubling stops at 2 MB: 1 MB becomes 2 MB, and a 2 MB target stays 2 MB.
                if (mBufSize < mBufferMaxSize && mBufSize * 2 <= mBufferMaxSize) {
                    bufSize = mBufSize * 2;
                    mBufSize = bufSize;
                }
                if (bufSize <= length) {
                    bufSize = length;
                }
                resetMemoryFile(bufSize);

            }
            // Bytes are written only when the buffer stays strictly below its current capacity
            // after the write.
            if (mMFOutputStream != null
                    && mMemoryFileSize + length < mCurrentMemoryFileCountLimit) {
                mMFOutputStream.write(bytes, 0, length);
                mMemoryFileSize += length;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs inside a queued task. Writes the context header if it is due, then the buffer's bytes
     * to the current hour's file. The MemoryFile is closed and the pooled arrays are returned even
     * when writing fails. If the logger has been closed meanwhile, the file channel is closed
     * afterwards.
     */
    private void syncWriteLog2File(MemoryFile memFile, int memFileSize, LogContext useLogContext) {
        if (null != memFile) {
            FileChannel channel = getLogFileWriter();
            if (channel == null) {
                return;
            }
            InputStream bufIs = null;
            byte[] buf = null;
            byte[] cachedBuf = null;

            try {
                long fileSize = channel.size();
                // write the context header into an empty file, or once if it has not been written yet
                if (fileSize <= 0 || (useLogContext != null && !useLogContext.mLogContextStat)) {
                    if (useLogContext != null && !TextUtils.isEmpty(useLogContext.mLogContextString)) {
                        channel.write(ByteBuffer.wrap(useLogContext.mLogContextString
                                .getBytes()));
                    }
                    if (useLogContext != null) {
                        // Once stamped, appendContext also logs later pieces and this file gets no
                        // repeat header; an empty next-hour file still receives the header again.
                        useLogContext.mLogContextStat = true;
                    }
                }

                bufIs = memFile.getInputStream();
                // The pool must hand back at least memFileSize bytes, since that many are read
                // into the array.
                buf = mBytePool.getBuf(memFileSize);
                bufIs.read(buf, 0, memFileSize);
                if (memFileSize <= WRITE_BUFF || !DoraemonSwitch.isLoggerWriteBufferOpt()) {
                    channel.write(ByteBuffer.wrap(buf, 0, memFileSize));
                } else {
                    int readBytes;
                    ByteArrayInputStream bis = new ByteArrayInputStream(buf, 0, memFileSize);
                    cachedBuf = mBytePool.getBuf(WRITE_BUFF);
                    while ((readBytes = bis.read(cachedBuf)) != -1) {
                        ByteBuffer wrapBuf = ByteBuffer.wrap(cachedBuf, 0, readBytes);
                        // FileChannel.write may write fewer bytes than remain, so each slice is
                        // written until it is empty.
                        while (wrapBuf.hasRemaining()) {
                            channel.write(wrapBuf);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (bufIs != null) {
                    try {
                        bufIs.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                memFile.close();
                mBytePool.returnBuf(buf);
                if (cachedBuf != null) {
                    mBytePool.returnBuf(cachedBuf);
                }
            }

            if (mIsClosed) {
                if (mOpenedFile != null && mOpenedFile.mFileChannel != null) {
                    try {
                        mOpenedFile.mFileChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Hands the current buffer to an asynchronous write and opens a new one; does nothing when
     * closed or empty. An under-filled buffer halves the target first, never below 16 KB: a 64 KB
     * target with 10 KB buffered becomes 32 KB.
     */
    public synchronized void asyncforceFlush() {
        if (mIsClosed) {
            return;
        }

        if (mMemoryFileSize > 0 && mMemoryFile != null) {
            try {
                if (mMemoryFileSize < mBufSize && (mBufSize > mBufferMinSize)) {
                    mBufSize = mBufSize / 2;
                }
                if (mMFOutputStream != null) {
                    mMFOutputStream.flush();
               }
                asyncWriteLog2File(mMemoryFile, mMemoryFileSize, mLogContext);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (mMFOutputStream != null) {
                    try {
                        mMFOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                resetMemoryFile(mBufSize);
            }
        }
    }

    /**
     * Like asyncforceFlush, but holds the lock and waits up to 2 seconds for the queued write.
     * wait releases the monitor so the writer task can notify. After the wake-up or the timeout, a
     * new buffer opens at the unchanged target size, while a slow write carries on with its
     * captured buffer.
     */
    public synchronized void syncforceFlush() {
        if (mIsClosed) {
            return;
        }
        if (mMemoryFileSize > 0 && mMemoryFile != null) {
            final MemoryFile finalMemoryFile = mMemoryFile;
            final int finalMemSize = mMemoryFileSize;
            final LogContext tmpContext = mLogContext;
            try {
                if (mMFOutputStream != null) {
                    mMFOutputStream.flush();
                    mMFOutputStream.close();
                }
                executeSerially(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            syncWriteLog2File(finalMemoryFile, finalMemSize, tmpContext);
                        } finally {
                            synchronized (FileLogger.this) {
                                FileLogger.this.notify();
                            }
                        }
                    }
                });

                try {
                    FileLogger.this.wait(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                resetMemoryFile(mBufSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With bytes buffered, queues their final write, and the writer closes the channel once it
     * sees the closed flag. With nothing buffered, queues a task that closes the channel and the
     * MemoryFile. The stream is then closed, the count is zeroed and the flag set, so a second
     * call returns at once.
     */
    public synchronized void close() {
        if (mIsClosed) {
            return;
        }
        mHandler.removeMessages(LOGGER_MSG);
        if (mMemoryFileSize > 0 && mMemoryFile != null) {
            try {
                final LogContext tmpContext = mLogContext;
                final MemoryFile finalMemoryFile = mMemoryFile;
                final int finalMemSize = mMemoryFileSize;
                if (mMFOutputStream != null) {
                    mMFOutputStream.flush();
                }
                executeSerially(new Runnable() {
                    @Override
                    public void run() {
                        syncWriteLog2File(finalMemoryFile, finalMemSize, tmpContext);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            executeSerially(new Runnable() {
                @Override
                public void run() {
                    if (mOpenedFile != null && mOpenedFile.mFileChannel != null) {
                        try {
                            mOpenedFile.mFileChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (mMemoryFile != null) {
                        mMemoryFile.close();
                    }
                }
            });
        }

        if (mMFOutputStream != null) {
            try {
                mMFOutputStream.close();
                mMFOutputStream = null;
                mMemoryFileSize = 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mIsClosed = true;
    }

    public LogFileNameFromDate getLogFileNamer() {
        return mLogFileNamer;
    }

    public void setLogFileNamer(LogFileNameFromDate logFileNamer) {
        this.mLogFileNamer = logFileNamer;
    }

    /**
     * Changes how many days external files are kept and runs age cleanup again with the new count.
     */
    public void setCachedNumInSDDir(int count) {
        mSDKeepCounts = count;
        clearExpiredFiles();
    }

    public void setCachedNumInAppDir(int count) {
        mAPPKeepCounts = count;
        clearExpiredFiles();
    }

    public void setBytePool(BytePool bytePool) {
        mBytePool = bytePool;
    }

    /**
     * After this call, tasks go straight to the executor, so their order and overlap depend on it.
     */
    public void closeSeriallySupport() {
        mSeriallySupport = false;
    }

    /**
     * Non-positive values are ignored; the default of 0 means no per-file limit.
     */
    public void setMaxLogFileSize(int maxLogFileSize) {
        if (maxLogFileSize > 0) {
            mMaxLogFileSize = maxLogFileSize;
        }
    }

    public void setMaxTotalFileSize(long maxTotalFileSize) {
        if (maxTotalFileSize > 0) {
            mMaxTotalFileSize = maxTotalFileSize;
            clearOldFilesBySizeLimit();
        }
    }

    /**
     * Deletes files by ascending last-modified time until the directory total drops below the cap.
     * Example: cap 50 MB, total 60 MB, oldest files 8 MB then 7 MB; after the first 52 MB remains,
     * after the second 45 MB, and it stops. Nothing is queued before mStorageDir is set.
     */
    private void clearOldFilesBySizeLimit() {
        if (!TextUtils.isEmpty(mStorageDir)) {
            executeSerially(new Runnable() {
                @Override
                public void run() {
                    File logDir = new File(mStorageDir);
                    long totalFileSize = FileUtils.getFileSize(logDir);
                    if (mMaxTotalFileSize > 0 && totalFileSize > mMaxTotalFileSize) {
                        try {
                            File[] files = logDir.listFiles();
                            Arrays.sort(files, new Comparator<File>() {
                                @Override
                                public int compare(File a, File b) {
                                    // Maps the sign of the long difference to -1, 0 or 1, because
                                    // casting the difference to int could overflow.
                                    long result = a.lastModified() - b.lastModified();
                                    if (result > 0) {
                                        return 1;
                                    } else if (result == 0) {
                                        return 0;
                                    }
                                    return -1;
                                }
                            });

                            for (File file : files) {
                                if (file == null) {
                                    continue;
                                }
                                long fileSize = file.length();
                                FileUtils.deleteFile(file);
                                totalFileSize -= fileSize;
                                if (totalFileSize < mMaxTotalFileSize) {
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Measures the directory on the caller's thread and compares it with the cap; returns false
     * before the storage directory is known.
     */
    public boolean isReachTotalLimit() {
        if (TextUtils.isEmpty(mStorageDir)) {
            return false;
        }
        File logDir = new File(mStorageDir);
        long totalFileSize = FileUtils.getFileSize(logDir);
        return totalFileSize > mMaxTotalFileSize;
    }

    /**
     * Thrown by log once close has run.
     */
    public static class FLClosedException extends Exception {
        public FLClosedException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Naming strategy for log files. Retention and cloneLog rely on parseDateFromName reading back
     * the date that getNameFromDate encoded.
     */
    public interface LogFileNameFromDate {
        String getNameFromDate(Date date);

        boolean containsFile(Date start, Date end, String name);

        Date parseDateFromName(String name);
    }

    /**
     * getBuf must return an array at least len bytes long; callers fill it up to that length.
     */
    public interface BytePool {
        byte[] getBuf(int len);

        void returnBuf(byte[] buf);
    }

    public String getStorageDir() {
        return mStorageDir;
    }

    public String getRootDir() {
        return mRootDir;
    }

    /**
     * Full path of a date's file under the storage directory, whereas getFileFromDate returns only
     * the bare name, or an empty string for a null date.
     */
    public String getLogFile(Date logDate) {
        File logFile = new File(mStorageDir, mLogFileNamer.getNameFromDate(logDate));
        return logFile.getAbsolutePath();
    }

    public String getFileFromDate(Date logDate) {
        if (logDate != null) {
            return getLogFileNamer().getNameFromDate(logDate);
        }

        return "";
    }
}
