/*
 * Stand-in for the Doraemon framework's DownloaderHandler (the maker's in-house Android library, not
 * served): the base of the handlers that put a long-link download's segments together
 * (SmallFileDLHandler in memory, HugeFileDLHandler / HugeFileDLHandler2 into the cache). It holds
 * the pooled buffer, the offset the next segment must start at, and whether the download went bad;
 * failures go to the ExceptionHandler the dispatcher gives it.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.doraemon.utils.CRC64;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class DownloaderHandler {
    private static final String TAG = "DownloaderHandler";

    /** Hears a download's failure, with the link's status code and message. */
    public interface ExceptionHandler {
        void onExceptionHandle(String statusCode, String error);
    }

    protected final ExceptionHandler mExceptionHandler;
    /** Where the next segment must start. */
    protected long mStart;
    protected PooledByteBufferOutputStream mPBOutputStream;
    /** Set once the download failed; later segments are dropped. */
    protected volatile boolean mInvalid;

    public DownloaderHandler(ExceptionHandler exceptionHandler, long start) {
        mExceptionHandler = exceptionHandler;
        mStart = start;
    }

    public abstract boolean isHuge();

    public abstract boolean processSegment(VolleyRequest<?> request, LWPFileSegment segment);

    public abstract boolean finishSegment(ResponseDelivery delivery, VolleyRequest<?> request, LWPFileSegment lastSegment);

    public void deliveryException(VolleyRequest<?> request, String code, String message) {
        mInvalid = true;
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("download failed, code=", code, " message=", message));
    }

    public CacheClient getCacheClient(VolleyRequest<?> request) {
        return request.getCacheClient();
    }

    /** Stores a segment at its offset in the request's cache, with the total length as the cache description. */
    public boolean putSegToCache(InputStream input, long skip, long totalLength, VolleyRequest request, boolean isLast) {
        Map<String, String> responseHeaders = new HashMap<String, String>();
        responseHeaders.put("content-length", Long.toString(totalLength));
        return getCacheClient(request).onSaveSegmentData(request.getRequest(), skip, input, isLast,
                CommonUtils.map2JSONString(responseHeaders).getBytes());
    }

    /** A segment may not start before 0 or past where the next one is due. */
    public boolean isInvalidFileSegment(LWPFileSegment segment) {
        long start = segment.getStart();
        return start < 0 || start > mStart;
    }

    /**
     * Checks the received bytes against the checksum the link sent (0 means none sent) off the
     * caller's thread and reports the result; the stream's buffer is closed afterwards.
     */
    public void checkCrc64(final VolleyRequest<?> request, final LWPFileSegment segment, final PooledByteBufferInputStream inputStream) {
        if (request == null || segment == null || inputStream == null) {
            return;
        }
        getDownloadThread().start(new Runnable() {
            @Override
            public void run() {
                try {
                    long crcServer = segment.getCrc64();
                    if (crcServer != 0) {
                        inputStream.reset();
                        long dataSize = inputStream.available();
                        boolean crcMatch = CRC64.fromInputStream(inputStream).getValue() == crcServer;
                        if (!crcMatch) {
                            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("crc64 not match url: ", request.getUrl(), " size: ", String.valueOf(dataSize)));
                        }
                        RequestEnv.notifyCrc64CheckComplete(dataSize, crcMatch);
                    }
                } catch (Throwable e) {
                    DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("crc64 check error: ", String.valueOf(e)));
                } finally {
                    inputStream.closeByteBuffer();
                }
            }
        });
    }

    /** The THREAD artifact's group for this work, one task at a time. */
    public Thread getDownloadThread() {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(TAG);
        thread.setGroupConcurrents(1);
        return thread;
    }
}
