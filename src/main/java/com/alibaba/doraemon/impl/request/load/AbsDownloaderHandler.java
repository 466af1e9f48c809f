/*
 * Base for segment downloaders. Its static helpers read, save and remove data through a cache
 * client chosen by the request's cacheability. Instance methods check segment offsets against
 * mStart, log download errors, and check CRC64 on a background thread group limited to one
 * concurrent task. Subclasses supply size class handling, segment processing and completion.
 */
package com.alibaba.doraemon.impl.request.load;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.impl.request.CacheClientManager;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.lwp.LWPFileSegmentExtend;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.doraemon.utils.CRC64;
import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.log.TraceLogger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloader下载器的基类，封装了一些基础方法
 */
public abstract class AbsDownloaderHandler {

    public static final int MAX_SIZE = 1024 * 60; // 60KB
    public static final int INIT_CAPACITY = /* KB */ 64 * 1024;  // 64KB
    public static final char LOG_ITEM_SEPARATOR = ':';
    public static final char INNER_ITEM_SEPARATOR = ':';
    private final static String TAG = "AbsDownloaderHandler";


    protected static final String DOWNLOAD_TYPE_HUGE = "huge";
    protected static final String DOWNLOAD_TYPE_SMALL = "small";

    protected static final int ERR_OFFSET = 1;   // 偏移错误
    protected static final int ERR_LENGTH = 2;   // 长度错误

    /**
     * Receives delivered data; supplied at construction and kept for subclasses.
     */
    protected DataFetcher.DataCallback mDataCallback;
    /**
     * Starts false in the constructor; subclasses may set it to mark the download as invalid.
     */
    protected boolean mInvalid;
    protected PooledByteBufferOutputStream mPBOutputStream = null;
    /**
     * Byte position compared with each segment's start in isInvalidFileSegment.
     */
    protected long mStart;

    public AbsDownloaderHandler(DataFetcher.DataCallback tmpCallback, long start) {
        mDataCallback = tmpCallback;
        mStart = start;
        mInvalid = false;
    }

    public static CacheClient getCacheClient(Request request) {
        // Cacheable requests use their own client, falling back to the default one; non-cacheable
        // requests always go to the temporary client.
        CacheClient cacheClient = null;
        if (request.isCacheable()) {
            cacheClient = request.getCacheClient();
            if (cacheClient == null) {
                cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
            }
        } else {
            cacheClient = CacheClientManager.getInstance().getTmpCacheClient();
        }
        return cacheClient;
    }

    public static Response readDataFromCache(Request request) {
        return getCacheClient(request).onReadData(request);
    }

    public static void removeDataFromCache(Request request) {
        getCacheClient(request).onRemoveData(request);
    }

    public static boolean saveDataToCache(Request request, InputStream output, long size) {
        // The content length travels as JSON-encoded header metadata beside the data stream.
        Map<String, String> headers = new HashMap<>();
        headers.put("content-length", Long.toString(size));

        return getCacheClient(request).onSaveData(request, output, size, CommonUtils.map2JSONString(headers).getBytes());
    }

    public static boolean saveSegToCache(InputStream output, long size, long segLength, Request request, boolean keepContentLength) {
        Map<String, String> headers = new HashMap<>();
        // The header records segLength while size is passed separately, so stored metadata can
        // differ from the bytes written here.
        headers.put("content-length", Long.toString(segLength));

        return getCacheClient(request).onSaveSegmentData(request, size, output, keepContentLength, CommonUtils.map2JSONString(headers).getBytes());
    }

    /**
     * 判断当前的分片是否无效
     */
    public boolean isInvalidFileSegment(final LWPFileSegment fileSegment) {
        long start = fileSegment.getStart();
        // Valid only when 0 <= start <= mStart; e.g. with mStart 4096, starts 0 and 4096 pass
        // while -1 and 8192 fail.
        if (start < 0 || start > mStart)
            return true;
        return false;
    }

    public abstract boolean isHuge();

    public abstract boolean processSegment(LWPFileSegment fileSegment);

    public abstract boolean finishSegment(LWPFileSegment fileSegment);

    public void deliveryException(String url, String errcode, String errmsg) {
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        // Both separators are ':', giving lines such as "path:/a/b.jpg:code:E1:desc:timeout"; only
        // the URL path is logged, not the host or query.
        builder.append("path").append(LOG_ITEM_SEPARATOR).append(Uri.parse(url).getPath()).append(LOG_ITEM_SEPARATOR)
               .append("code").append(LOG_ITEM_SEPARATOR).append(errcode).append(LOG_ITEM_SEPARATOR)
               .append("desc").append(LOG_ITEM_SEPARATOR).append(errmsg);

        DoraemonLog.outLogError(TAG, builder.toString());
    }

    public void checkCrc64(final String url, final LWPFileSegment fileSegment, final PooledByteBufferInputStream inputStream) {
        // Returns before any work starts, so in these cases the stream is not closed here and
        // stays with the caller.
        if (TextUtils.isEmpty(url) || fileSegment == null || inputStream == null) {
            return;
        }
        // Only the extended segment type carries a server CRC to compare against.
        if (!(fileSegment instanceof LWPFileSegmentExtend)) {
            return;
        }
        // Hashing runs off the caller's thread on the named group, so the download is not held up
        // by the check.
        getDownloadThread("CrcNotMatch").start(new Runnable() {
            @Override
            public void run() {
                try {
                    long crcServer = ((LWPFileSegmentExtend) fileSegment).getCrc64();
                    // A zero server CRC is taken as "none sent": no hash is computed and no
                    // completion is reported, though the buffer is still closed.
                    if (crcServer != 0) {
                        // Rewinds to the buffer start so the hash and the size cover all data,
                        // even if the stream was already read.
                        inputStream.reset();
                        long dataSize = inputStream.available();
                        boolean crcMatch = (CRC64.fromInputStream(inputStream).getValue() == crcServer);
                        if (!crcMatch) {
                            TraceLogger.error(
                                DDStringBuilderProxy.getDDStringBuilder()
                                    .append("[checkCrc] crc64 not match url: ").append(url).append(" size: ").append(dataSize).toString());
                        }
                        RequestEnv.notifyCrc64CheckComplete(dataSize, crcMatch);
                    }
                } catch (Throwable e) {
                    TraceLogger.error(
                        DDStringBuilderProxy.getDDStringBuilder()
                            .append("[checkCrc] error: ").append(e).append(", while url = ").append(url).toString());
                } finally {
                    // Runs on every path, including errors, releasing the pooled buffer; the
                    // stream must not be used after being passed to checkCrc64.
                    inputStream.closeByteBuffer();
                }
            }
        });
    }

    public Thread getDownloadThread() {
        return getDownloadThread("AbsDownloaderHandler");
    }

    public Thread getDownloadThread(String name) {
        // Each call sets the group's concurrency to 1, so tasks submitted under one group name run
        // one at a time.
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(name);
        thread.setGroupConcurrents(1);
        return thread;
    }
}
