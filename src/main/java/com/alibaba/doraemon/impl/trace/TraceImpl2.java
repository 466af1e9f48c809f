/*
 * Records trace log lines for one trace session and writes them asynchronously. The calling thread
 * queues a task on a static queue, and a single consumer thread started by init() takes each task,
 * formats the line and writes it. startTrace must run before info, error or the bridge methods,
 * because it gets the trace id reference and the file logger and registers the instance with the
 * shared ref checker. endTrace releases that reference. Each line is built in a pooled byte
 * buffer, copied into a pooled array and handed to the file logger. Caught throwables are
 * swallowed when the running mode is 4 and rethrown otherwise.
 */
package com.alibaba.doraemon.impl.trace;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.log.FileLogger;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.Asserts;
import unnamed.Errors;
import unnamed.Exceptions;

/**
 * 
 * 使用BlockingQueue和单个消费线程异步写入日志
 *
 */
public class TraceImpl2 extends TraceImpl {

    private static final String TAG = "Trace2";

    /**
     * Logger for the "trace" name and a category. It is set by startTrace or fillAll2OutputStream,
     * and replaced on the consumer thread when a write reports that it is closed.
     */
    private FileLoggerWrapper mFileLogger;

    private String mCategory = null;

    protected static TraceIdTransmitter sTraceIdTransmitter = new TraceIdTransmitter();

    private String mTraceId;

    /**
     * Reference-counted holder of mTraceId. It is non-null between startTrace and endTrace, which
     * stops a second startTrace from taking a new id.
     */
    private TraceIdReference mTraceIdRef;
    /**
     * Volatile so the consumer thread sees close(). It is checked only before each take(), so a
     * thread already waiting in take() runs one more task before it exits.
     */
    private static volatile boolean sClose = false;

    /**
     * Shared by every instance. startTrace registers with it and endTrace unregisters.
     */
    private static TraceRefChecker sTraceRefChecker = new TraceRefChecker();

    /**
     * Unbounded, so add() never blocks for capacity. One consumer drains it, so lines from all
     * instances are written in the order they were queued.
     */
    private static BlockingQueue<BuildWriteLogTask> sWriteLogTaskQueue = new LinkedBlockingQueue<BuildWriteLogTask>();

    /**
     * The trace id is captured now, so a later endTrace does not change the id the queued line is
     * written with.
     */
    private void buildAndWriteLog(final String traceId, final String level, final String... msgs) {
        if (msgs == null) {
            return;
        }

        BuildWriteLogTask writeTask = new BuildWriteLogTask(traceId, level, msgs);
        sWriteLogTaskQueue.add(writeTask);
    }

    /**
     * Joins the fields with LOG_ITEM_SEPARATOR in this order: time, traceId, arg, level, an empty
     * field, processId, stack, then LF. One message fills processId only. Two messages fill
     * processId and arg. Three or more fill all three fields and any extra messages are ignored.
     * Every caller here passes at least one message.
     */
    private PooledByteBuffer buildLog(final String traceId, final String level, final String... msgs) {
        String processId;
        String arg;
        String stack;

        switch (msgs == null ? -1 : msgs.length) {
            case 1:
                processId = msgs[0];
                arg = "";
                stack = "";
                break;
            case 2:
                processId = msgs[0];
                arg = msgs[1];
                stack = "";
                break;
            case -1:
                processId = "";
                arg = "";
                stack = "";
                break;
            default:
                processId = msgs[0];
                arg = msgs[1];
                stack = msgs[2];
                break;
        }

        // A null first message drops the whole line.
        if (processId == null) {
            return null;
        }
        PooledByteBufferOutputStream os = null;

        try {
            os = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream(1024);
            if (os == null) {
                return null;
            }

            os.write(CommonUtils.getDateStringWithMillis(System.currentTimeMillis()).getBytes());
            os.write(LOG_ITEM_SEPARATOR);
            os.write(traceId.getBytes());
            os.write(LOG_ITEM_SEPARATOR);
            os.write(arg.getBytes());
            os.write(LOG_ITEM_SEPARATOR);
            os.write(level.getBytes());
            os.write(LOG_ITEM_SEPARATOR);
            // The doubled separator leaves an empty field between level and processId.
            os.write(LOG_ITEM_SEPARATOR);
            os.write(processId.getBytes());
            os.write(LOG_ITEM_SEPARATOR);

            os.write(stack.getBytes());
            os.write(LF_BYTES);

            // The buffer is taken before the finally block closes the stream. The caller owns the
            // buffer and must close it, as doBuildAndWriteLog does.
            return os.toByteBuffer();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                os.close();
            }
        }

        return null;
    }

    public static void close() {
        sClose = true;
    }

    /**
     * Runs on the consumer thread. The pooled array may be longer than the line, so count is
     * passed along with it. If the logger reports that it is closed, a fresh logger is fetched for
     * mCategory and the write is retried once; a second failure is only printed.
     */
    private void doBuildAndWriteLog(String traceId, String level, String... msgs) {
        try {
            PooledByteBuffer buf = buildLog(traceId, level, msgs);

            if (buf != null) {
                byte[] bs = null;
                try {
                    int count = buf.size();
                    bs = ByteArrayPool.getBuf(count);
                    buf.read(0, bs, 0, count);

                    try {
                        mFileLogger.traceLog(bs, count);
                    } catch (FileLogger.FLClosedException e2) {
                        mFileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), "trace",
                                mCategory);
                        try {
                            mFileLogger.traceLog(bs, count);
                        } catch (FileLogger.FLClosedException e) {
                            e.printStackTrace();
                        }
                    }

                } finally {
                    // Returns the array to the pool and closes the buffer even when the write
                    // throws.
                    if (bs != null) {
                        ByteArrayPool.returnBuf(bs);
                    }
                    buf.close();
                }
            }
        } catch (Throwable e1) {
            if (4 == Doraemon.getRunningMode()) {
            } else {
                Errors.rethrow(e1);
            }
        }
    }

    /**
     * The listener drops a trace id from TraceId's map once both its transfer count and its ref
     * count reach zero. The traceLockOpt switch decides which map is used. Queued lines are only
     * written after the consumer thread has been started here.
     */
    public static void init() {
        TraceIdReference.addListener(new TraceIdReference.TraceIdRefListener() {
            @Override
            public void onTraceIdRefChanged(TraceIdReference ref) {
                if (ref.getTransferRefCount() == 0 && ref.getRefCount() == 0) {
                    String traceId = ref.getTraceId();
                    if (DoraemonSwitch.traceLockOpt()) {
                        if (traceId != null) {
                            TraceId.sTraceIdRefsV2.remove(traceId);
                        }

                    } else {
                        TraceId.sTraceIdRefs.remove(traceId);
                    }
                }
            }
        });

        initTraceThreadGroup();
        initConsumerThread();
    }

    private static void initConsumerThread() {
        getTraceThread().start(new Runnable() {
            @Override
            public void run() {
                // Exits when interrupted, or when sClose is seen before the next take.
                while (true && !sClose) {
                    try {
                        BuildWriteLogTask task = sWriteLogTaskQueue.take();
                        task.run();
                    } catch (InterruptedException e) {
                        break;
                    }
                }

            }
        });
    }

    /**
     * Writes a "B" line whose processId field holds the given traceId and whose arg field holds
     * perfDataString.
     */
    @Override
    public void bridge(String traceId, String perfDataString) {
        // Without a prior startTrace, mode 4 ignores the call silently; any other mode fails an
        // assertion and writes nothing.
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            Asserts.fail("You should call startTraceLog firstly !!");
            return;
        }
        buildAndWriteLog(mTraceId, "B", traceId, perfDataString);
    }

    /**
     * The processId field holds fromTraceId and the arg field holds the current id, so the line
     * records the link as "from" to "here".
     */
    @Override
    public void bridgeFrom(String fromTraceId) {
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            Asserts.fail("You should call startTraceLog firstly !!");
            return;
        }
        buildAndWriteLog(mTraceId, "B", fromTraceId, mTraceId);

    }

    /**
     * The processId field holds the current id and the arg field holds toTraceId. For example,
     * bridgeTo("x") writes mTraceId, x, B, an empty field, then mTraceId.
     */
    @Override
    public void bridgeTo(String toTraceId) {
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 == Doraemon.getRunningMode()) {
                return;
            }
            Asserts.fail("You should call startTraceLog firstly !!");
            return;
        }
        buildAndWriteLog(mTraceId, "B", mTraceId, toTraceId);
    }

    /**
     * Ending the checker entry first means a later collection of this instance is not reported as
     * a missing endTrace. The thread's trace id is cleared only when the last reference is
     * released. mTraceId is cleared in every case, so info or error called afterwards takes the
     * not-started branch.
     */
    @Override
    public void endTrace() {
        try {
            if (mTraceIdRef != null) {
                sTraceRefChecker.endRef(this);

                if (mTraceIdRef.decRef() == 0) {
                    TraceId.setThreadTraceId(null);
                }
                mTraceIdRef = null;
            }
            mTraceId = null;
        } catch (Throwable e) {

            if (4 == Doraemon.getRunningMode()) {
            } else {
                Errors.rethrow(e);
            }
        }

    }

    /**
     * Writes an "E" line. A null or empty msgs is ignored without any assertion.
     */
    @Override
    public void error(String... msgs) {
        if (msgs != null && msgs.length != 0) {
            if (TextUtils.isEmpty(mTraceId)) {

                if (4 == Doraemon.getRunningMode()) {
                } else {
                    Asserts.fail("You should call startTraceLog firstly !!");
                }
            } else {
                buildAndWriteLog(mTraceId, "E", msgs);
            }
        }
    }

    /**
     * A splitHourOfDay above 1 throws, and that exception is swallowed in mode 4 like the others.
     * A logger is fetched for the given category rather than using mFileLogger.
     */
    @Override
    public void fill2OutputStream(OutputStream os, String category, int splitHourOfDay, Date startDate, Date endDate) {
        try {
            if (splitHourOfDay > 1) {
                throw new RuntimeException("the trace level is not supported");
            }
            FileLoggerWrapper fileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), "trace",
                    category);
            if (fileLogger != null) {
                fileLogger.cloneLog(startDate, endDate, splitHourOfDay, os);
            }
        } catch (Throwable e) {
            if (4 == Doraemon.getRunningMode()) {
            } else {
                Errors.rethrow(e);
            }
        }

    }

    /**
     * A cached mFileLogger is reused even when it was opened for a different category; category is
     * only used to open and cache a logger when none exists yet.
     */
    @Override
    public void fillAll2OutputStream(String category, OutputStream os, int splitHourOfDay, Date start, Date end) {
        try {
            FileLoggerWrapper fileLogger = mFileLogger;
            if (fileLogger == null) {
                fileLogger = mFileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), "trace",
                        category);
            }
            if (fileLogger != null) {
                fileLogger.cloneAllLog(category, start, end, splitHourOfDay, os);
            }
        } catch (Throwable e) {
            if (4 == Doraemon.getRunningMode()) {
            } else {
                Errors.rethrow(e);
            }
        }
    }

    /**
     * Writes an "I" line. A null or empty msgs is ignored.
     */
    @Override
    public void info(String... msgs) {

        if (msgs == null || msgs.length == 0) {
        } else {
            if (TextUtils.isEmpty(mTraceId)) {

                if (4 == Doraemon.getRunningMode()) {
                } else {
                    Asserts.fail("You should call startTraceLog firstly !!");
                }

            } else {
                buildAndWriteLog(mTraceId, "I", msgs);
            }
        }
    }

    @Override
    public Message obtainMessage(Runnable runnable) {
        return TraceIdTransmitter.obtainMessage(runnable);
    }

    /**
     * mCategory is overwritten on each call, but the logger is only created when it is null, so a
     * later category does not switch files. A new trace id is taken only when none is held: its
     * count is incremented, it becomes the thread's id, and it is registered with the checker
     * under userId.
     */
    @Override
    public void startTrace(String userId, String category, String... msgs) {
        this.mCategory = category;

        if (mFileLogger == null) {
            mFileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), "trace", mCategory);
        }

        if (mTraceIdRef == null) {
            mTraceIdRef = TraceId.getTraceIdRef(null, "s");
            mTraceId = mTraceIdRef.getTraceId();
            mTraceIdRef.incRef();
            TraceId.setThreadTraceId(mTraceId);

            // check weak reference
            sTraceRefChecker.startRef(userId, mTraceIdRef, this);

            // References whose Trace was collected without endTrace are released here. In modes
            // other than 1, each is reported as a "T" line under the new id. Mode 1 throws and
            // returns after the first one.
            List<TraceIdReference> polledRefs = sTraceRefChecker.checkRef();
            for (TraceIdReference traceIdRef : polledRefs) {
                traceIdRef.decRef();

                if (1 != Doraemon.getRunningMode()) {
                    buildAndWriteLog(mTraceId, "T", "traceErr: " + traceIdRef.getTag()
                            + " should call endTrace !");

                } else {
                    Exceptions.throwWithMessage("traceErr: ", traceIdRef.getTag(), " should call endTrace !");
                    return;
                }
            }
        }
    }

    @Override
    public Callable<?> wrapCallable(Callable<?> callable) {
        return TraceIdTransmitter.wrapCallable(callable);
    }

    @Override
    public Runnable wrapRunnable(Runnable runnable) {
        return TraceIdTransmitter.wrapRunnable(runnable);
    }

    /**
     * Runs on the consumer thread. It calls the outer instance, so each line goes through the
     * logger of the instance that queued it.
     */
    public class BuildWriteLogTask implements Runnable {

        private final String mTraceId;
        private final String mLevel;
        private final String[] mMsgs;

        public BuildWriteLogTask(String traceId, String level, String... msgs) {
            this.mTraceId = traceId;
            this.mLevel = level;
            this.mMsgs = msgs;
        }

        @Override
        public void run() {
            doBuildAndWriteLog(mTraceId, mLevel, mMsgs);
        }

    }

}
