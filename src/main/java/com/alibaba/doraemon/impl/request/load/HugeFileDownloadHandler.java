/*
 * Buffers incoming download segments in memory and writes them in batches to a cache on one
 * background thread, then reports the finished result. processSegment runs on the caller's thread
 * and adds segments to mCurrentQueue until their data reaches mSize bytes, a limit chosen from
 * available memory. It then posts the queue as a PROCESS_QUEUE message and starts a new one.
 * finishSegment adds the final segment and posts FINISH. handleMessage runs on the shared
 * HandlerThread; processQueue writes the contiguous segments into the pooled output stream and
 * saves them with saveSegToCache, and processLastSegment then reads the whole cached response back
 * for the callback. Access to mPBOutputStream is guarded by this object's monitor, because error
 * paths on the caller's thread may close it.
 */
package com.alibaba.doraemon.impl.request.load;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.impl.request.DownloadErrorException;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.lwp.LWPFileDownloader;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.StringUtils;

import java.util.ArrayDeque;
import java.util.Iterator;

import unnamed.ObjectPools;

public class HugeFileDownloadHandler extends AbsDownloaderHandler implements Handler.Callback {

    private static final String TAG = "HugeFileDownloadHandler";
    private static final int _1K = 1024;

    private static final int _1MB = _1K * _1K;
    /**
     * Smallest batch threshold, used when memory info is unavailable or 10 MB or less is free.
     */
    private static final int ADMIN_SIZE = 64 * _1K;

    private static final int PROCESS_QUEUE = 1;

    private static final int FINISH = 2;

    /**
     * Caps only the initial capacity of a new deque; ArrayDeque still grows past it.
     */
    private static final int MAX_ELEMS = 200;

    /**
     * Created on first send and bound to the shared HugeFileDownloadThread looper, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler;
    /**
     * Bytes of segment data held in mCurrentQueue; reset to 0 each time the queue is posted.
     */
    private int mCurrentSize;
    /**
     * Batch being filled on the caller's thread; once posted, the handler thread uses it and
     * returns it to LWP_FILE_POOL.
     */
    private ArrayDeque<LWPFileSegment> mCurrentQueue;
    /**
     * Deques are recycled through this shared pool of up to 50; processQueue returns each one
     * after use.
     */
    private final static ObjectPools.LimitedPool<ArrayDeque<LWPFileSegment>> LWP_FILE_POOL = new ObjectPools.LimitedPool<ArrayDeque<LWPFileSegment>>(50);
    /**
     * Batch threshold in bytes, set on the first valid segment; also the initial capacity and
     * reset size of the output stream.
     */
    private int mSize;
    private Request mRequest;

    public HugeFileDownloadHandler(Request request) {
        this(request, null);
    }

    public HugeFileDownloadHandler(Request request, DataFetcher.DataCallback callback) {
        this(request, callback, 0);
    }

    public HugeFileDownloadHandler(Request request, DataFetcher.DataCallback callback, long offset) {
        super(callback, offset);

        mRequest = request;
    }

    private void add2Queue(LWPFileSegment segment) {
        byte[] bytes = segment.getData();
        if (bytes != null) {
            mCurrentQueue.add(segment); // 直接缓存buffer borrow
            mCurrentSize += bytes.length;
        }
    }

    /**
     * Estimates how many segments of this size fit in mSize. Example: mSize 262144 and a span of
     * 4096 give 64; a span of 1024 gives 256, capped to 200. A zero span with null data gives 1,
     * and a zero span with data gives mSize, capped to 200.
     */
    private int getElements(LWPFileSegment segment) {
        int elemSize = (int) (segment.getEnd() - segment.getStart());
        if (elemSize == 0 && segment.getData() == null) {
            elemSize = mSize;
        }
        if (elemSize == 0) {
            elemSize = 1;
        }
        int eles = mSize / elemSize;
        if (eles > MAX_ELEMS) {
            eles = MAX_ELEMS;
        }
        return eles;
    }

    /**
     * A pooled deque is cleared before reuse; only a new deque uses the estimated capacity.
     */
    private ArrayDeque<LWPFileSegment> acquireQueue(LWPFileSegment segment) {
        ArrayDeque<LWPFileSegment> queue = LWP_FILE_POOL.acquire();
        if (queue == null) {
            queue = new ArrayDeque<LWPFileSegment>(getElements(segment));
        } else {
            queue.clear();
        }
        return queue;
    }

    /**
     * Maps free system memory to a batch size: over 100 MB gives 1 MB, over 50 MB gives 512 KB,
     * over 25 MB gives 256 KB, over 10 MB gives 128 KB, else 64 KB. Example: 60 MB free returns
     * 524288.
     */
    private static long getSuggestMaxSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return ADMIN_SIZE;
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long size = memoryInfo.availMem;
        if (size > 100 * _1MB) {
            return _1MB;
        } else if (size > 50 * _1MB) {
            return _1K * _1K / 2;
        } else if (size > 25 * _1MB) {
            return _1K * _1K / 4;
        } else if (size > 10 * _1MB) {
            return 128 * _1K;
        } else {
            return ADMIN_SIZE;
        }
    }

    /**
     * Runs on the handler thread. It writes the segments that continue from the first segment's
     * start and releases every segment to the downloader. It then saves the bytes to cache at that
     * start offset and returns the deque to the pool. It returns true only if saving completed
     * without an exception.
     */
    private synchronized boolean processQueue(Request request, ArrayDeque<LWPFileSegment> queue, boolean lastSegment) {
        if (request == null) {
            return false;
        }
        String url = request.getRequestUrl();
        if (queue.isEmpty()) {
            deliveryException(url, "0", "processQueue queue is empty");
            return false;
        }

        // The first segment's start is both the cache offset for this batch and the first expected
        // byte position.
        LWPFileSegment segment = queue.getFirst();
        LWPFileDownloader lwpFileDownloader = (LWPFileDownloader) Doraemon.getArtifact("LWPFILEDOWNLOADER");
        if (lwpFileDownloader == null) {
            deliveryException(url, "0", "processQueue lwpFileDownloader is null");
            return false;
        }

        if (segment.getStart() == 0) {
            RequestEnv.notifyOnDownloadFirstSegment(url, "huge");
        }

        boolean bResult = false;
        // 写入Bytebuffer
        // setPBOutputStream or reset
        PooledByteBufferInputStream pbInstream = null;
        long start = segment.getStart();
        long skip = start;
        long totalLen = segment.getTotalLength();
        try {
            // Created lazily once; later batches reuse it through reset in the finally block.
            if (mPBOutputStream == null) {
                mPBOutputStream = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream(mSize);
            }

            // Each segment is released and removed whether or not it was written.
            Iterator<LWPFileSegment> it = queue.iterator();
            while (it.hasNext()) {
                LWPFileSegment seg = it.next();
                byte[] buffer = seg.getData();
                if (buffer != null) {
                    long startPos = seg.getStart();
                    long endPos = seg.getEnd();

                    // must be right next to the start pos, or error happen
                    if (buffer.length == endPos - startPos + 1) {
                        // A segment is written only if it begins exactly at the next expected
                        // byte. A rejected segment does not advance skip, so later segments in the
                        // batch are compared against the same position.
                        if (startPos == skip && mPBOutputStream.size() < seg.getTotalLength()) {
                            mPBOutputStream.write(buffer);
                            // End is inclusive: a segment covering 0 to 1023 moves skip to 1024.
                            skip = endPos + 1;
                        } else {
                            RequestEnv.notifyOnDownloadSegmentError(url, "huge", 1);
                            DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid offset of data for huge ",
                                String.valueOf(skip), "!=", String.valueOf(startPos),
                                ", stream :", String.valueOf(mPBOutputStream.size()),
                                ", total: ", String.valueOf(seg.getTotalLength())));
                        }
                    } else {
                        RequestEnv.notifyOnDownloadSegmentError(url, "huge", 2);
                        DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid length of data for huge, size = ",
                            String.valueOf(buffer.length), ", start ", String.valueOf(startPos), ", end ", String.valueOf(endPos)));
                    }
                }
                lwpFileDownloader.release(seg);
                it.remove();
            }

            // Only the bytes written for this batch are saved, tagged with the batch's start and
            // the file's total length.
            pbInstream = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
            saveSegToCache(pbInstream, start, totalLen, request, lastSegment);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "[putSegToCache] skip = " + start);
            }
            bResult = true;
        } catch (Exception e) {
            // Any failure while writing or saving is reported to the callback, and the method
            // returns false.
            deliveryException(request.getRequestUrl(), "0", "processQueue error");
        } finally {
            if (null != mPBOutputStream) {
                // The last batch closes the stream; earlier batches reset it to mSize for reuse.
                if (lastSegment) {
                    mPBOutputStream.close();
                } else {
                    try {
                        mPBOutputStream.reset(mSize);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        // A stream that cannot be reset is dropped, so the next batch creates a
                        // new one.
                        mPBOutputStream = null;
                    }
                }
            }

            // Releases whatever an exception left in the queue before the deque goes back to the
            // pool; the caller must not touch the queue afterwards.
            for (LWPFileSegment seg : queue) {
                lwpFileDownloader.release(seg);
            }
            queue.clear();
            LWP_FILE_POOL.release(queue);
            if (pbInstream != null) {
                pbInstream.closeByteBuffer();
            }
        }
        return bResult;
    }

    /**
     * Writes the final batch, then rebuilds the full response from cache and reports it with
     * status 200. Returns true only when onSuccess was called.
     */
    private boolean processLastSegment(Request request, ArrayDeque<LWPFileSegment> queue) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "[processLastSegment] handle last segment");
        }
        if (processQueue(request, queue, true)) {
            if(request != null){
                RequestEnv.notifyOnDownloadLastSegment(request.getRequestUrl(), "huge");
            }
            if (mDataCallback != null ) {
                Response response = readDataFromCache(request);
                if (response != null) {
                    RequestInputStream stream = response.getResponseBody();
                    mDataCallback.onSuccess(VolleyResponse.success(200, stream, stream.length(), null));
                    return true;
                } else {
                    deliveryException(request.getRequestUrl(), "0", "response body is null !!");
                }
            }

        }
        return false;
    }

    /**
     * Message.obtain reuses pooled Message objects; the handler is created on first use.
     */
    private <T> void sendMessage(int msg, T obj) {
        if (mHandler == null) {
            mHandler = new Handler(HugeFileDownloadThread.getHandleThread().getLooper(), this);
        }
        Message message = Message.obtain();
        message.what = msg;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public boolean processSegment(LWPFileSegment segment) {
        if (mInvalid || segment == null) {
            return false;
        }
        if (isInvalidFileSegment(segment)) {
            mInvalid = true; // when invalid then don't any other message
            // Locked so the stream is not closed while processQueue is writing to it on the
            // handler thread.
            synchronized (this) {
                if (null != mPBOutputStream) {
                    mPBOutputStream.close();
                }
            }
            removeDataFromCache(mRequest);

            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("invalid segment ").append(':');
            sb.append("path").append(':').append(Uri.parse(mRequest.getRequestUrl()).getPath()).append(':');
            sb.append("start").append(':').append(mStart).append(':');
            sb.append("fstart").append(':').append(segment.getStart());
            deliveryException(mRequest.getRequestUrl(), "0", sb.toString());
            return false;
        }

        // The first valid segment fixes the batch threshold for the rest of the download.
        if (mCurrentQueue == null) {
            mSize = (int) getSuggestMaxSize(Doraemon.getContext());
            mCurrentQueue = acquireQueue(segment);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "[processSegment] getSuggestMaxSize = " + mSize);
            }
        }

        // The limit is checked before adding, so a batch holds at least mSize bytes when posted.
        // Example: with mSize 65536 and 16384-byte segments, the fifth segment posts the first
        // four and starts a new queue.
        if (mCurrentSize < mSize) {
            add2Queue(segment);
        } else {
            sendMessage(PROCESS_QUEUE, Segment.acquire(mRequest, mCurrentQueue));
            mCurrentQueue = acquireQueue(segment);
            mCurrentSize = 0;
            add2Queue(segment);
        }
        // Records one past this segment's end; this is the start value reported if a later segment
        // is rejected.
        mStart = segment.getEnd() + 1;
        return true;
    }

    @Override
    public void deliveryException(String url, String status, String errorInfo) {
        super.deliveryException(url, status, errorInfo);
        synchronized (this) {
            if (null != mPBOutputStream) {
                mPBOutputStream.close();
            }
        }
        if (mDataCallback != null) {
            mDataCallback.onError(new DownloadErrorException(status, errorInfo));
        }
    }

    @Override
    public boolean finishSegment(LWPFileSegment segment) {
        if (mInvalid || segment == null) {
            return false;
        }
        add2Queue(segment);
        sendMessage(FINISH, FinishSegment.acquire(mRequest, mCurrentQueue));
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PROCESS_QUEUE:
                Segment segment = (Segment) msg.obj;
                processQueue(segment.request, segment.queue, false);
                Segment.release(segment);
                return true;
            case FINISH:
                FinishSegment fSegment = (FinishSegment) msg.obj;
                boolean bFinish = processLastSegment(fSegment.request, fSegment.queue);
                FinishSegment.release(fSegment);
                return bFinish;
            default:
                return false;
        }
    }

    @Override
    public boolean isHuge() {
        return true;
    }

    /**
     * Carries a request and its queue from the caller's thread to the handler thread; instances
     * are pooled and reinitialised through init.
     */
    public abstract static class AbsSegment {
        Request request;
        ArrayDeque<LWPFileSegment> queue;

        private AbsSegment() {
        }

        public void init(Request request, ArrayDeque<LWPFileSegment> queue) {
            this.request = request;
            this.queue = queue;
        }
    }

    public static class Segment extends AbsSegment {
        private Segment() {
        }

        /**
         * Keeps up to 50 released wrappers for reuse by acquire.
         */
        private final static ObjectPools.LimitedPool<Segment> SEGMENT_OBJECT_SIMPLE_POOL = new ObjectPools.LimitedPool<Segment>(50);

        public static Segment acquire(Request request, ArrayDeque<LWPFileSegment> queue) {
            Segment srs = SEGMENT_OBJECT_SIMPLE_POOL.acquire();
            if (srs == null) {
                srs = new Segment();
            }
            srs.init(request, queue);
            return srs;
        }

        public static void release(Segment segment) {
            SEGMENT_OBJECT_SIMPLE_POOL.release(segment);
        }
    }

    public static class FinishSegment extends AbsSegment {

        private FinishSegment() {
        }

        /**
         * Separate pool of up to 50 wrappers, so FINISH messages are always recognised by their
         * type in handleMessage.
         */
        private final static ObjectPools.LimitedPool<FinishSegment> SEGMENT_OBJECT_SIMPLE_POOL = new ObjectPools.LimitedPool<FinishSegment>(50);

        public static FinishSegment acquire(Request request, ArrayDeque<LWPFileSegment> queue) {
            FinishSegment srs = SEGMENT_OBJECT_SIMPLE_POOL.acquire();
            if (srs == null) {
                srs = new FinishSegment();
            }
            srs.init(request, queue);
            return srs;
        }

        public static void release(FinishSegment segment) {
            SEGMENT_OBJECT_SIMPLE_POOL.release(segment);
        }
    }

    /**
     * Holds one HandlerThread shared by all instances, so batches from every download run one
     * after another in the order they were posted.
     */
    public static class HugeFileDownloadThread {

        private static HandlerThread sHandlerThread;

        private HugeFileDownloadThread () {}

        private static HandlerThread getHandleThread() {
            // Class-level lock so that concurrent first calls start only one thread.
            synchronized (HugeFileDownloadThread.class) {
                if (sHandlerThread == null) {
                    sHandlerThread = new HandlerThread("HugeFileDownloadThread");
                    sHandlerThread.start(); //huge file only 1 thread during transmission.
                }
            }
            return sHandlerThread;
        }
    }
}
