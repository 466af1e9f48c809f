/*
 * Stores a large download that arrives in segments by collecting the bytes in a pooled buffer and
 * flushing it to the request's cache client each time 60KB has built up, instead of keeping the
 * whole file in memory. processSegment appends each segment and may flush. finishSegment appends a
 * closing segment, flushes the rest with the last flag set, closes the buffer, reads the whole
 * file back from the cache and posts it. mStart follows the byte after the latest accepted
 * segment, and mSkip the cache offset of the first byte still buffered. Every failure except a
 * missing cached response goes through deliveryException, which closes the buffer and tells the
 * exception handler.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;

import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.io.IOException;

public class HugeFileDLHandler extends DownloaderHandler {

    /**
     * 当前应该偏移的位置
     */
    private long mSkip;

    /**
     * mSkip starts at start, so the first flush is written at that offset.
     */
    public HugeFileDLHandler(ExceptionHandler exceptionHandler, long start) {
        super(exceptionHandler, start);
        mSkip = start;
    }

    @Override
    public boolean isHuge() {
        return true;
    }

    @Override
    public boolean processSegment(final VolleyRequest<?> volleyRequest, final LWPFileSegment fileSegment) {
        // Once a bad segment has been seen, every later segment is refused and nothing is written.
        if (mInvalid) {
            deliveryException(volleyRequest, "0", "File Segment range error !!!");
            return false;
        } else if (isInvalidFileSegment(fileSegment)) {
            mInvalid = true;
            if (mPBOutputStream != null) {
                mPBOutputStream.close();
            }
            getCacheClient(volleyRequest).onRemoveData(volleyRequest.getRequest());
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("invalid segment ")
                    .append(':')
                    .append("path")
                    .append(':')
                    .append(Uri.parse(volleyRequest.getUrl()).getPath())
                    .append(':')
                    .append("start")
                    .append(':')
                    .append(mStart)
                    .append(':')
                    .append("fstart")
                    .append(':')
                    .append(fileSegment.getStart());
            deliveryException(volleyRequest, "0", sb.toString());
            return false;
        } else {
            // The buffer is made on the first good segment, sized 65536 bytes.
            if (mPBOutputStream == null) {
                mPBOutputStream = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream(65536);
            }
            PooledByteBufferInputStream pbis = null;
            try {
                mPBOutputStream.write(fileSegment.getData());
                // flush the buffered data to the cache once it reaches 60KB
                if (mPBOutputStream.size() >= 60 * 1024) {
                    // With 16KB segments from offset 0, three segments leave 49152 bytes, below
                    // 61440. The fourth reaches 65536, so all 65536 bytes are written at offset 0
                    // with the last flag false, and mSkip becomes 65536.
                    pbis = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
                    if (putSegToCache(pbis, mSkip, (int) fileSegment.getTotalLength(), volleyRequest, false)) {
                        mSkip = fileSegment.getEnd() + 1;
                        try {
                            // The buffer is reused from empty. If the pool refuses, the buffer is
                            // dropped, so a later finishSegment fails its null check instead of
                            // writing.
                            mPBOutputStream.reset(65536);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            mPBOutputStream = null;
                            deliveryException(volleyRequest, "0", "HugeFileDLHandler reset pool fail!");
                            return false;
                        }
                    } else {
                        deliveryException(volleyRequest, "0", "HugeFileDLHandler putSegToCache fail!");
                        return false;
                    }
                }
                // mStart advances for every accepted segment, flushed or not; mSkip moves only on
                // a flush.
                mStart = fileSegment.getEnd() + 1;
                return true;
            } catch (IOException e) {
                deliveryException(volleyRequest, "0", "HugeFileDLHandler " + e.getMessage());
                return false;
            } finally {
                // Only the byte-buffer view made for a flush is released; the output stream stays
                // open for the next segment.
                if (pbis != null) {
                    pbis.closeByteBuffer();
                }
            }
        }
    }

    @Override
    public boolean finishSegment(ResponseDelivery responseDelivery, final VolleyRequest<?> volleyRequest, final LWPFileSegment fileSegment) {
        PooledByteBufferInputStream pbis = null;
        // A null buffer means no segment ever passed processSegment, or a reset failed, so there
        // is nothing to finish.
        if (mInvalid || mPBOutputStream == null) {
            deliveryException(volleyRequest, "0", "File Segment range error !!!");
            return false;
        }
        try {
            byte[] bytes = fileSegment.getData();
            // The closing segment may carry no data; whatever is already buffered is still
            // flushed.
            if (bytes != null) {
                mPBOutputStream.write(bytes);
            }
            pbis = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
            if (!putSegToCache(pbis, mSkip, (int) fileSegment.getTotalLength(), volleyRequest, true)) {
                deliveryException(volleyRequest, "0", "HugeFileDLHandler putSegToCache fail!");
                return false;
            }
        } catch (IOException e) {
            deliveryException(volleyRequest, "0", "HugeFileDLHandler " + e.getMessage());
            return false;
        } finally {
            try {
                // The buffer is closed on every path out of the try, success included, and the
                // inner finally still frees the flush view if close throws.
                mPBOutputStream.close();
            } finally {
                if (pbis != null) {
                    pbis.closeByteBuffer();
                }
            }
        }
        // The file is read back from the cache rather than from memory, and posted as status 200
        // with the stream's length.
        Response resp = getCacheClient(volleyRequest).onReadData(volleyRequest.getRequest());
        if (resp != null) {
            RequestInputStream rqis = resp.getResponseBody();
            responseDelivery.postResponse(volleyRequest, VolleyResponse.success(200, rqis, rqis.length(), null));
            return true;
        }
        // This path notifies only the exception handler, not the inherited delivery.
        mExceptionHandler.onExceptionHandle("0", "response body is null !!");
        return false;
    }

    @Override
    public void deliveryException(final VolleyRequest<?> volleyRequest, final String exceptionCode, final String exceptionMessage) {
        // Adds to the inherited delivery by closing the buffer and passing the same code and
        // message to mExceptionHandler.
        super.deliveryException(volleyRequest, exceptionCode, exceptionMessage);
        if (mPBOutputStream != null) {
            mPBOutputStream.close();
        }
        mExceptionHandler.onExceptionHandle(exceptionCode, exceptionMessage);
    }
}
