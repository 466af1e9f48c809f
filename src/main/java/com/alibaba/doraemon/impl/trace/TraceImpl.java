/*
 * Writes trace lines for one trace session to a per-category log file, and links a thread's trace
 * id to a shared, reference-counted TraceIdReference. startTrace gets and counts up the reference,
 * sets the thread's trace id and registers the session with a static checker that reports earlier
 * sessions never ended. info, error and the bridge methods all go through buildAndWriteLog. That
 * method formats one line with buildLog and either queues the write on the shared "Trace" thread
 * group or writes it on the caller's thread. init registers a listener that drops unreferenced ids
 * from the TraceId maps, reads the switches and sets up that thread group.
 */
package com.alibaba.doraemon.impl.trace;

import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.log.FileLogger;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.concurrent.Callable;

import unnamed.DebugAsserts;
import unnamed.ThrowHelper3;
import unnamed.Errors;

/**
 * 打trace
 */
public class TraceImpl implements Trace {

    private static final String TAG = "Trace";

    protected static final String TRACE_DIR = "trace"; //记录traceLog的文件所在目录名称

    protected static final String WRITE_TO_FILE_LOG_T = "T"; //写入到本地文件中的traceLog类型，'T'标记当前log包含了Trace info

    protected static final String WRITE_TO_FILE_LOG_E = "E"; //写入到本地文件中的traceLog类型，'E'标记当前log包含了Error info

    protected static final String WRITE_TO_FILE_LOG_I = "I"; //写入到本地文件中的traceLog类型，'I'标记当前log包含了用户自定义info

    protected static final String WRITE_TO_FILE_LOG_B = "B"; //写入到本地文件中的traceLog类型，'B'标记当前log包含了Bridge info，用于在进程、线程之间建立traceLog关系

    private static final int TRACE_MAX_LENGTH = 3000; //traceLog的最大允许长度

    protected static final byte[] LOG_ITEM_SEPARATOR = " ".getBytes(); //用于分割traceLog中各项的字节

    protected static final byte[] LF_BYTES = "\n".getBytes(); //用于分割每条traceLog之间的字节

    /**
     * Reference held between startTrace and endTrace; non-null means this instance currently owns
     * one count on it.
     */
    private TraceIdReference mTraceIdRef;

    protected static TraceIdTransmitter sTraceIdTransmitter = new TraceIdTransmitter();

    /**
     * Shared by every instance, so a leaked session from any TraceImpl is reported by the next
     * startTrace of any other.
     */
    private static TraceRefChecker sTraceRefChecker = new TraceRefChecker();

    private FileLoggerWrapper mFileLogger;
    private String mTraceId;
    private String mCategory = null;

    /**
     * Set only in init; stays false until init runs, so before that info calls off the main thread
     * are written synchronously.
     */
    private static boolean sIsInfoUserWorkThreadEnabled;

    /**
     * 构建buffer字节，条目之间用' '分隔，每条traceLog之间用'\n'分隔。
     */
    private PooledByteBuffer buildLog(final String sId, final String iId, String... msgs) {
        // Defaults are empty strings so that absent slots still write an empty field and keep the
        // column layout fixed.
        String tag = "";
        String msg1 = "";
        String msg2 = "";

        // One message fills msg1, two fill msg1 and msg2, and three or more also take the third as
        // tag; extra entries beyond three are ignored.
        if (null != msgs) {
            switch (msgs.length) {
                case 1:
                    msg1 = msgs[0];
                    break;
                case 2:
                    msg1 = msgs[0];
                    msg2 = msgs[1];
                    break;
                default:
                    msg1 = msgs[0];
                    msg2 = msgs[1];
                    tag = msgs[2];
                    break;

            }
        }

        PooledByteBuffer buffer = null;
        PooledByteBufferOutputStream os = null;
        if (null != msg1) {
            try {
                msg1 = cutOverLengthString(msg1); //避免超过缓存的最大长度，需要提前判断
                // The initial block is 1024 bytes for short messages and 3000 for longer ones;
                // after cutting, msg1 may still exceed 3000 chars by the hide suffix.
                int bytesBufLength = msg1.length() > 1024 ? TRACE_MAX_LENGTH : 1024;//最大长度3K足够，普通长度block够
                os = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream(bytesBufLength);
                if (null != os) {
                    // Line layout is: time, trace id, msg2, type, an empty field (two separators),
                    // msg1, tag, then a newline. For example, bridgeTo("x") yields "<time> <id> x
                    // B  <id> \n".
                    os.write(CommonUtils.getDateStringWithMillis(System.currentTimeMillis()).getBytes());
                    os.write(LOG_ITEM_SEPARATOR);
                    os.write(sId.getBytes());
                    os.write(LOG_ITEM_SEPARATOR);
                    os.write(msg2.getBytes());
                    os.write(LOG_ITEM_SEPARATOR);
                    os.write(iId.getBytes());
                    os.write(LOG_ITEM_SEPARATOR);
                    os.write(LOG_ITEM_SEPARATOR);
                    os.write(msg1.getBytes());
                    os.write(LOG_ITEM_SEPARATOR);
                    os.write(tag.getBytes());
                    os.write(LF_BYTES);
                    buffer = os.toByteBuffer();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != os) {
                    os.close();
                }
            }
        }

        return buffer;
    }

    /**
     * 如果当前traceLog的长度小于等于TRACE_MAX_LENGTH，则正常输出。
     * 否则，则将当前traceLog的长度cut到TRACE_MAX_LENGTH，并且在输出字符串的最后面加上隐藏字符数的提示。
     */
    private String cutOverLengthString(String originMsg) {
        String finalMsg = null;
        // Example: a 3500-char message keeps its first 3000 chars and gets " ...(hide 500)"
        // appended.
        if (originMsg.length() > TRACE_MAX_LENGTH) {
            long hiddenLength = originMsg.length() - TRACE_MAX_LENGTH;
            DDStringBuilder ddsb = DDStringBuilderProxy.getDDStringBuilder();
            ddsb.append(originMsg.substring(0, TRACE_MAX_LENGTH)).append(" ").append("...(hide ").append(hiddenLength).append(")");
            finalMsg = ddsb.toString();
        } else {
            finalMsg = originMsg;
        }

        return finalMsg;
    }

    /**
     * 构建log，并且写入到本地文件中
     */
    private void buildAndWriteLog(final String sId,
                                  final String action,
                                  final boolean isInfo,
                                  final String... msgs) {
        // Only a null array returns early here; the public callers have already rejected empty
        // arrays, because buildLog would fail on one.
        if (null == msgs) {
            return;
        }

        Looper mainLooper = Looper.getMainLooper();
        // Because && binds tighter than ||, this reads (isInfo && switch) || onMainThread:
        // main-thread calls are always handed off. Off-main info calls are handed off only when
        // the caller asked for a pool thread and init enabled the switch. Everything else is
        // written on the calling thread.
        if (isInfo && sIsInfoUserWorkThreadEnabled || mainLooper.getThread() == Thread.currentThread()) {
            getTraceThread().start(new Runnable() {
                @Override
                final public void run() {
                    boolean isSet = false;
                    int oldPriority = 0;
                    // The pool thread is reused, so its old priority is saved and restored after
                    // the write.
                    if (DoraemonSwitch.modifyTraceThreadPriority()) {
                        isSet = true;
                        oldPriority = Process.getThreadPriority(Process.myTid());
                        Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_LOWEST);
                    }

                    doBuildAndWriteLog(sId, action, msgs);
                    if (isSet) {
                        Process.setThreadPriority(Process.myTid(), oldPriority);
                    }
                }
            });
        } else {
            doBuildAndWriteLog(sId, action, msgs);
        }
    }

    private void buildAndWriteLog(final String sId, final String action, final String... msgs) {
        buildAndWriteLog(sId, action, false, msgs);
    }

    /**
     * The whole write is guarded: any Throwable is rethrown in every running mode other than 4,
     * and swallowed in mode 4.
     */
    private void doBuildAndWriteLog(final String sId, final String action, final String... msgs) {
        try {
            PooledByteBuffer buffer = buildLog(sId, action, msgs);
            if (null != buffer) {
                byte[] bs = null;
                try {
                    int length = buffer.size();
                    // The pooled buffer is copied into a pooled byte array because the file logger
                    // takes a plain array plus a valid length; the array may be longer than
                    // length.
                    bs = ByteArrayPool.getBuf(length);
                    buffer.read(0, bs, 0, length);
                    try {
                        mFileLogger.traceLog(bs, length);
                    } catch (FileLogger.FLClosedException e) {
                        // A closed logger is replaced by a fresh one for the same directory and
                        // mCategory, then the write is retried once. A second closed failure is
                        // only printed, so that line is lost.
                        mFileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), TRACE_DIR, mCategory);
                        try {
                            mFileLogger.traceLog(bs, length);
                        } catch (FileLogger.FLClosedException e1) {
                            e1.printStackTrace();
                        }
                    }

                } finally {
                    // Both pooled resources are released even when the write throws, before the
                    // outer catch decides whether to rethrow.
                    if (null != bs) {
                        ByteArrayPool.returnBuf(bs);
                    }
                    buffer.close();
                }
            }
        } catch (Throwable e) {
            if (4 != Doraemon.getRunningMode()) {
                Errors.rethrow(e);
            }
        }
    }

    /**
     * Called for every queued write; it fetches the thread artifact, puts it in the "Trace" group
     * and sets NORMAL priority each time.
     */
    public static com.alibaba.doraemon.threadpool.Thread getTraceThread() {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("Trace");
        thread.setPriority(com.alibaba.doraemon.Priority.NORMAL);
        return thread;
    }

    /**
     * Run this once before tracing. Without it, ids are never removed from the TraceId maps and
     * the Trace group keeps its default concurrency.
     */
    public static void init() {
        TraceIdReference.addListener(new TraceIdReference.TraceIdRefListener() {
            @Override
            public void onTraceIdRefChanged(TraceIdReference traceIdRef) {
                // An id is dropped only when both its transfer count and its normal count are
                // zero. The traceLockOpt switch picks which map it is dropped from, and only the
                // V2 map path skips null ids.
                if (traceIdRef.getTransferRefCount() == 0 && traceIdRef.getRefCount() == 0) {
                    String traceId = traceIdRef.getTraceId();
                    if (DoraemonSwitch.traceLockOpt()){

                        if(traceId != null) {
                            TraceId.sTraceIdRefsV2.remove(traceId);
                        }
                    }else {
                        TraceId.sTraceIdRefs.remove(traceId);
                    }


                }
            }
        });

        if (DoraemonSwitch.isTraceInfoForceUseWorkThread()) {
            sIsInfoUserWorkThreadEnabled = true;
        } else {
            sIsInfoUserWorkThreadEnabled = false;
        }
        initTraceThreadGroup();
    }

    public static void initTraceThreadGroup() {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("Trace");
        // With a group concurrency of 1, queued trace writes in this group do not run side by
        // side.
        thread.setGroupConcurrents(1);
    }

    @Override
    public void startTrace(String refName, String category, String... init_msgs) {
        // mCategory is overwritten on every call, but an existing mFileLogger is kept. A later
        // call with a different category still writes to the first logger's file until a
        // closed-logger retry reopens it.
        mCategory = category;
        if (mFileLogger == null) {
            mFileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), TRACE_DIR, mCategory);
        }

        // A second startTrace without endTrace keeps the first id and does not take another count.
        if (null == mTraceIdRef) {
            mTraceIdRef = TraceId.getTraceIdRef(null, "s");
            mTraceId = mTraceIdRef.getTraceId();
            mTraceIdRef.incRef();
            TraceId.setThreadTraceId(mTraceId);

            /**
             * 标记当前trace
             */
            sTraceRefChecker.startRef(refName, mTraceIdRef, this);

            /**
             * trace检测，释放未调用endTrace的TraceIdReference
             */
            for (TraceIdReference traceIdRef : sTraceRefChecker.checkRef()) {
                // Each leaked reference gets its count released here. In running mode 1 the first
                // leak throws and the loop stops, so any remaining leaks are left unreleased. In
                // other modes each leak is logged as a T line under the new trace id.
                traceIdRef.decRef();
                if (1 != Doraemon.getRunningMode()) {
                    buildAndWriteLog(mTraceId, WRITE_TO_FILE_LOG_T, "traceErr: " + traceIdRef.getTag() + " should call endTrace !");
                } else {
                    ThrowHelper3.throwWithMessage("traceErr: ", traceIdRef.getTag(), " should call endTrace !");
                    return;
                }
            }
        }
    }

    @Override
    public void endTrace() {
        try {
            if (null != mTraceIdRef) {
                // The checker entry is removed first. The thread trace id is cleared only when
                // this was the last count, since other holders may still be using it.
                sTraceRefChecker.endRef(this);
                if (0 == mTraceIdRef.decRef()) {
                    TraceId.setThreadTraceId(null);
                }
                mTraceIdRef = null;
            }
            // The id is cleared even when no reference was held, so a later info or bridge call
            // hits the startTrace guard.
            mTraceId = null;
        } catch (Throwable e) {
            if (4 != Doraemon.getRunningMode()) {
                Errors.rethrow(e);
            }
        }
    }

    @Override
    public void bridgeFrom(String fromMsg) {
        // Each bridge method needs an active trace id. Without one it asserts outside mode 4 and
        // otherwise writes nothing.
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 != Doraemon.getRunningMode()) {
                DebugAsserts.fail("You should call startTraceLog firstly !!");
            }
            return;
        }
        // Here fromMsg becomes msg1 and the trace id becomes msg2; bridgeTo reverses this with the
        // trace id as msg1.
        buildAndWriteLog(mTraceId, WRITE_TO_FILE_LOG_B, fromMsg, mTraceId);
    }

    @Override
    public void bridgeTo(String toMsg) {
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 != Doraemon.getRunningMode()) {
                DebugAsserts.fail("You should call startTraceLog firstly !!");
            }
            return;
        }
        buildAndWriteLog(mTraceId, WRITE_TO_FILE_LOG_B, mTraceId, toMsg);
    }

    @Override
    public void bridge(String fromMsg, String toMsg) {
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 != Doraemon.getRunningMode()) {
                DebugAsserts.fail("You should call startTraceLog firstly !!");
            }
            return;
        }
        buildAndWriteLog(mTraceId, WRITE_TO_FILE_LOG_B, fromMsg, toMsg);
    }

    @Override
    public void info(String... infoMsgs) {
        // Passing false means an off-main-thread call writes synchronously whatever the switch
        // says.
        info(false, infoMsgs);
    }

    @Override
    public void info(boolean usePoolThread, String... infoMsgs) {
        if (infoMsgs == null || infoMsgs.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 != Doraemon.getRunningMode()) {
                DebugAsserts.fail("You should call startTraceLog firstly !!");
            }

            return;
        }

        /**
         * 写入到本地文件当中
         */
        buildAndWriteLog(mTraceId, WRITE_TO_FILE_LOG_I, usePoolThread, infoMsgs);
    }

    @Override
    public void error(String... errorMsgs) {
        if (errorMsgs == null || errorMsgs.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(mTraceId)) {
            if (4 != Doraemon.getRunningMode()) {
                DebugAsserts.fail("You should call startTraceLog firstly !!");
            }

            return;
        }
        /**
         * 写入到本地文件当中
         */
        buildAndWriteLog(mTraceId, WRITE_TO_FILE_LOG_E, errorMsgs);
    }

    @Override
    public void fill2OutputStream(final OutputStream os, String pipeline, int level,final Date start, final Date end) {
        try {
            // The unsupported-level exception is caught by the catch below, so in mode 4 it is
            // silently swallowed.
            if (level > 1) {
                throw new RuntimeException("the trace level is not supported");
            }
            // This reads the pipeline's own logger and does not use or change mFileLogger.
            FileLoggerWrapper fileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), TRACE_DIR, pipeline);
            if (fileLogger != null) {
                fileLogger.cloneLog(start, end, level, os);
            }
        } catch (Throwable e) {
            if (4 != Doraemon.getRunningMode()) {
                Errors.rethrow(e);
            }
        }
    }

    @Override
    public void fillAll2OutputStream(String pipeline, OutputStream os, int level, final Date start, final Date end) {
        try {
            // A null mFileLogger is filled here using pipeline as the category. A later startTrace
            // then keeps this logger instead of one for its own category.
            if (mFileLogger == null) {
                mFileLogger = FileLoggerWrapper.getFileLogger(Doraemon.getContext(), TRACE_DIR, pipeline);
            }
            if (mFileLogger != null) {
                mFileLogger.cloneAllLog(pipeline, start, end, level, os);
            }
        } catch (Throwable e) {
            if (4 != Doraemon.getRunningMode()) {
                Errors.rethrow(e);
            }
        }
    }

    @Override
    public Runnable wrapRunnable(Runnable r) {
        // Wrapping goes through static TraceIdTransmitter helpers, so the result does not depend
        // on this instance's trace state.
        return TraceIdTransmitter.wrapRunnable(r);
    }

    @Override
    public Callable<?> wrapCallable(Callable<?> c) {
        return TraceIdTransmitter.wrapCallable(c);
    }

    @Override
    public Message obtainMessage(Runnable r) {
        return TraceIdTransmitter.obtainMessage(r);
    }
}
