/*
 * Assembles a download that arrives as LWP file segments into one in-memory pooled byte stream,
 * then hands the whole body to a data callback. processSegment takes each segment before the last,
 * creates the stream on first use and appends a segment only when its start equals the expected
 * offset mStart. finishSegment appends the final piece, checks the size against the segment's
 * total length, delivers the result, caches it on a download thread and checks its CRC-64.
 * Failures go through deliveryException, which closes the shared stream and reports to the
 * callback.
 */
package com.alibaba.doraemon.impl.request.load;

import android.net.Uri;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.impl.request.DownloadErrorException;
import com.alibaba.doraemon.impl.request.OutInputStream;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.IOException;

public class NormalFileDownloadHandler extends AbsDownloaderHandler {
    private static final String TAG = "NormalFileDownloadHandler";

    private Request mRequest;

    public NormalFileDownloadHandler(Request request) {
        this(request, null);
    }

    public NormalFileDownloadHandler(Request request, DataFetcher.DataCallback dataCallback) {
        this(request, dataCallback, 0L);
    }

    public NormalFileDownloadHandler(Request req, DataFetcher.DataCallback dataCallback, long offset) {
        super(dataCallback, offset);
        mRequest = req;
    }

    @Override
    public boolean isHuge() {
        // Reports this handler as not huge, because it keeps the entire body in a single in-memory
        // stream.
        return false;
    }

    @Override
    public boolean finishSegment(LWPFileSegment segment) {
        if (mRequest == null) {
            return false;
        }
        String url = mRequest.getRequestUrl();
        // A null stream means processSegment never created one. So a final segment with no earlier
        // segments fails here, as does a download already marked invalid.
        if (mInvalid || mPBOutputStream == null) {
            deliveryException(url, "0", "SmallFileDLHandler request range is error!");
            return false;
        }

        int size = 0;
        try {
            long start = segment.getStart();
            long end = segment.getEnd();

            byte[] data = segment.getData();
            if (data != null && data.length == (end - start + 1)) {
                // This follows the same rule as processSegment, but mStart is not advanced because
                // this is the last piece. A misplaced final segment is only logged, and the length
                // check below then decides.
                if (start == mStart && mPBOutputStream.size() < segment.getTotalLength()) {
                    mPBOutputStream.write(data);
                } else {
                    DoraemonLog.outLogError(TAG, "Invalid offset of data");
                }
            }
            size = mPBOutputStream.size();
            // Example: with a total of 100000 bytes, segments 0..65535 and a final 65536..99999
            // give 65536 + 34464 = 100000, and delivery goes ahead. A skipped segment leaves the
            // stream short and fails here.
            if (size != segment.getTotalLength()) {
                deliveryException(url, "0", "SmallFileDLHandler request invalid length!");
                return false;
            }
            RequestEnv.notifyOnDownloadLastSegment(url, "small");
            if (mDataCallback != null) {
                mDataCallback.onSuccess(VolleyResponse.success(200, OutInputStream.fromPooledByteBuffer(mPBOutputStream.toByteBuffer(), size), size, null));
            }

            final int oSize = size;
            // The callback, the cache save and the CRC check each get their own input stream over
            // the buffer.
            final PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
            getDownloadThread().start(new Runnable() {
                @Override
                public void run() {
                    saveDataToCache(mRequest, inputStream, oSize);
                }
            });

            checkCrc64(url, segment, new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer()));

            return true;
        } catch (IOException e) {
            deliveryException(url, "0", "SmallFileDLHandler " + e.getMessage());
        } finally {
            // Runs on every path, including success and the invalid-length return, where
            // deliveryException has already closed the stream.
            mPBOutputStream.close();
        }

        return false;
    }

    @Override
    public boolean processSegment(LWPFileSegment segment) {
        long start = 0;
        long end = 0;

        if (mRequest == null) {
            return false;
        }

        String url = mRequest.getRequestUrl();
        // Once one invalid segment is seen, each later segment is rejected, so a partial body is
        // never delivered.
        if (mInvalid) {
            deliveryException(url, "0", "SmallFileDLHandler request range is error!");
            return false;
        }

        if (isInvalidFileSegment(segment)) {
            // Marks the download invalid, drops the buffered bytes and any cached copy, then
            // reports the expected and received start offsets.
            mInvalid = true;

            if (mPBOutputStream != null) {
                mPBOutputStream.close();
            }
            removeDataFromCache(mRequest);

            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            builder.append("invalid segment ").append(':')
                    .append("path").append(':').append(Uri.parse(mRequest.getRequestUrl()).getPath()).append(':')
                    .append("start").append(':').append(mStart).append(':')
                    .append("fstart").append(':').append(segment.getStart());

            DoraemonLog.outLogError(TAG, builder.toString());
            deliveryException(url, "0", builder.toString());
            return false;
        }

        if (mPBOutputStream == null) {
            // Created on the first accepted call with an initial capacity of 1024 * 64 = 65536
            // bytes. Later segments reuse it.
            mPBOutputStream = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream(1024 * 64);
        }

        start = segment.getStart();
        end = segment.getEnd();

        byte[] data = segment.getData();
        // A segment covering start..end inclusive must carry end - start + 1 bytes; for example,
        // 0..65535 needs 65536.
        if (data != null && data.length == (end - start + 1)) {
            if (start == mStart && mPBOutputStream.size() < segment.getTotalLength()) {
                try {
                    mPBOutputStream.write(data);
                    // The next segment must begin right after this one, so a 0..65535 segment sets
                    // mStart to 65536.
                    mStart = end + 1;
                } catch (IOException e) {
                    deliveryException(url, "0", "SmallFileDLHandler " + e.getMessage());
                    return false;
                }
            } else {
                // Out-of-order, duplicate or surplus segments are skipped and counted as error
                // type 1. The method still returns true, so the download continues.
                RequestEnv.notifyOnDownloadSegmentError(url, "small", 1);
                DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid offset of data for small ", String.valueOf(mStart), "!=", String.valueOf(start), ", stream :", String.valueOf(mPBOutputStream.size()), ", total: ", String.valueOf(segment.getTotalLength())));
            }
        } else {
            RequestEnv.notifyOnDownloadSegmentError(url, "small", 2);
            DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid length of data for small, size = ", data != null ? String.valueOf(data.length) : "null", ", start ", String.valueOf(start), ", end ", String.valueOf(end)));
        }

        // Fires for a segment starting at 0 whether or not its data was accepted.
        if (start == 0) {
            RequestEnv.notifyOnDownloadFirstSegment(url, "small");
        }

        return true;
    }

    @Override
    public void deliveryException(String url, String code, String msg) {
        super.deliveryException(url, code, msg);

        // Besides the base reporting, closes the buffer and passes the code and message to the
        // callback as a DownloadErrorException.
        if (mPBOutputStream != null) {
            mPBOutputStream.close();
        }

        if (mDataCallback != null) {
            mDataCallback.onError(new DownloadErrorException(code, msg));
        }
    }

}
