/*
 * Collects a small download's segments in one pooled in-memory buffer and accepts a segment only
 * if it starts exactly at the next expected offset. processSegment is called for each segment and
 * appends data while advancing mStart; finishSegment appends the last segment, checks that the
 * buffer size equals the total length, may decode satellite-compressed content, posts a 200
 * response, saves the bytes to cache on the download thread and runs a CRC64 check. Once a segment
 * is judged invalid the handler stays invalid, so later segments and the final step report errors
 * instead of writing. Errors go through deliveryException, which also closes the buffer.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.IDoraemonSwitchProvider;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.lwp.LWPFileSegmentExtend;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;

import unnamed.ErrorReporter5;

public class SmallFileDLHandler extends DownloaderHandler {
    private static final String TAG = "SmallFileDLHandler";

    public SmallFileDLHandler(ExceptionHandler exHandler, long start) {
        super(exHandler, start);
    }

    /**
     * Decodes the whole buffered body through the switch provider and copies the result into a new
     * pooled stream created with 1024 * 64 = 65536 as its size argument. Returns null when the
     * provider is absent (which is reported) or when decoding gives null, and the caller then
     * keeps the undecoded buffer.
     */
    private PooledByteBufferOutputStream finishSegmentWithSatelliteNetwork(ResponseDelivery delivery,
            VolleyRequest<?> request, LWPFileSegment lastSegment) throws IOException {
        PooledByteBufferOutputStream pbOut = null;

        IDoraemonSwitchProvider provider = DoraemonSwitch.getDoraemonSwitchProvider();
        PooledByteBufferInputStream pbIn = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
        if (provider != null) {
            byte[] data = provider.decodeFromSatellite(pbIn);
            if (data != null) {
                pbOut = PoolFactory.getInstance().getPooledByteBufferFactory()
                    .newOutputStream(1024 * 64);
                pbOut.write(data);
            }
        } else {
            ErrorReporter5.report("DoraemonSwitch.getDoraemonSwitchProvider() is null");
        }

        return pbOut;
    }

    @Override
    public void deliveryException(VolleyRequest<?> request, String eCode, String eMsg) {
        super.deliveryException(request, eCode, eMsg);

        if (mPBOutputStream != null) {
            mPBOutputStream.close();
        }

        // Appending an empty string turns a null message into the text "null" before it reaches
        // the exception handler.
        mExceptionHandler.onExceptionHandle(eCode, eMsg + "");
    }

    @Override
    public boolean finishSegment(ResponseDelivery delivery, final VolleyRequest<?> request,
            LWPFileSegment lastSegment) {
        int size = 0;
        // A handler already marked invalid and one whose buffer was never created (no segment
        // processed) both lead to the range error below.
        if (!mInvalid && mPBOutputStream != null) {
            try {
                long start = lastSegment.getStart();
                long end = lastSegment.getEnd();

                byte[] data = lastSegment.getData();
                // Uses the same inclusive-range check as processSegment: start 0 and end 1023 need
                // 1024 bytes. mStart is not advanced, because nothing is appended after the last
                // segment.
                if (data != null && data.length == end - start + 1) {
                    if (start == mStart && (mPBOutputStream.size() < lastSegment.getTotalLength())) {
                        mPBOutputStream.write(data);
                    } else {
                        DoraemonLog.outLogError(TAG, "Invalid offset of data");
                    }
                }

                size = mPBOutputStream.size();
                // The final size must match the total exactly; a total of 5000 with 4096 bytes
                // buffered fails, and the finally block still closes the buffer.
                if (size != lastSegment.getTotalLength()) {
                    deliveryException(request, "0", "SmallFileDLHandler request invalid length!");
                    return false;
                }
                if (request != null) {
                    RequestEnv.notifyOnDownloadLastSegment(request.getUrl(), "small");
                }
                //卫星网络解压操作
                if (RequestNetworkService.getInstance().isSatelliteNetwork() && DoraemonSwitch.isDownloadEnableWhenSatelliteNetwork()) {
                    if ((lastSegment instanceof LWPFileSegmentExtend) && ((LWPFileSegmentExtend) lastSegment).isSatelliteCompress()) {
                        PooledByteBufferOutputStream pbNewOut = finishSegmentWithSatelliteNetwork(delivery,
                                request, lastSegment);
                        // If decoding fails, the undecoded buffer and its size are kept and
                        // delivered unchanged.
                        if (pbNewOut != null) {
                            try {
                                mPBOutputStream.close();
                            } catch (Exception e) {
                            }
                            // The size is taken from the decoded stream, so the response and the
                            // cache entry use the decoded length.
                            mPBOutputStream = pbNewOut;
                            size = pbNewOut.size();
                        }
                    }
                }

                // The response has status 200 and null headers; its body reads the buffer's bytes,
                // limited to size.
                delivery.postResponse(
                        request,
                        VolleyResponse.success(200,
                                OutInputStream.fromPooledByteBuffer(mPBOutputStream.toByteBuffer(), size), size,
                                null));
                final int contentSize = size;
                // A separate input stream over the same bytes is captured for the background save,
                // so the save and the delivered response each read through their own stream.
                final PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
                this.getDownloadThread().start(new Runnable() {
                    @Override
                    public void run() {
                        // Only content-length is stored as cache header data, written as JSON
                        // bytes.
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("content-length",
                                Long.toString(contentSize));

                        getCacheClient(request).onSaveData(
                                request.getRequest(),
                                inputStream,
                                contentSize,
                                CommonUtils.map2JSONString(headers).getBytes()
                        );

                    }
                });

                // The CRC check runs after the response is posted and the save is scheduled,
                // reading a third stream over the same bytes.
                checkCrc64(request, lastSegment, new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer()));

                return true;
            } catch (IOException e) {
                deliveryException(request, "0", "SmallFileDLHandler " + e.getMessage());
            } finally {
                // Closes the buffer on every path out of the try block, including the early return
                // on a size mismatch.
                mPBOutputStream.close();
            }
        } else {
            deliveryException(request, "0", "SmallFileDLHandler request range is error!");
        }
        return false;
    }

    @Override
    public boolean isHuge() {
        return false;
    }

    @Override
    public boolean processSegment(VolleyRequest<?> request, LWPFileSegment lastSegment) {
        // Once the handler is invalid, every later segment is rejected with the range error.
        if (mInvalid) {
            deliveryException(request, "0", "SmallFileDLHandler request range is error!");
            return false;
        }

        if (isInvalidFileSegment(lastSegment)) {
            // Set before cleanup so later calls to processSegment and finishSegment fail at once;
            // the cached entry for the request is also removed.
            mInvalid = true;

            if (mPBOutputStream != null) {
                mPBOutputStream.close();
            }

            // clear cache
            getCacheClient(request).onRemoveData(request.getRequest());

            // The log text records the URL path, the expected start and the segment's actual
            // start.
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("invalid segment ").append(':').append("path").append(':').append(Uri.parse(request.getUrl()).getPath())
                .append(':').append("start").append(':').append(mStart).append(':').append("fstart").append(':').append(lastSegment.getStart());
            DoraemonLog.outLogError(TAG, sb.toString());
            deliveryException(request, "0", sb.toString());
            return false;
        }

        // The buffer is created lazily on the first valid segment, with 1024 * 64 as its size
        // argument.
        if (null == mPBOutputStream) {
            mPBOutputStream = PoolFactory.getInstance().getPooledByteBufferFactory()
                .newOutputStream(1024 * 64);
        }

        long start = lastSegment.getStart();
        long end = lastSegment.getEnd();

        byte[] data = lastSegment.getData();
        // Segment ends are inclusive, so data must hold end - start + 1 bytes; start 0 and end
        // 1023 need 1024.
        if (data != null && data.length == end - start + 1) {
            // Appends only when the segment starts at the expected offset and the buffer is still
            // short of the total; duplicate or out-of-order segments are logged, not written.
            if (start == mStart && (mPBOutputStream.size() < lastSegment.getTotalLength())) {
                try {
                    mPBOutputStream.write(data);
                } catch (IOException e) {
                    deliveryException(request, "0", "SmallFileDLHandler " + e.getMessage());
                    return false;
                }

                // Sets the next expected offset: after start 0 and end 1023, the next segment must
                // start at 1024.
                mStart = end + 1;
            } else {
                // Offset mismatches are reported with code 1 and length mismatches below with code
                // 2; both still return true, so the download goes on.
                if (request != null) {
                    RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "small", 1);
                }
                DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid offset of data for small ",
                    String.valueOf(mStart), "!=", String.valueOf(start), ", stream :",
                    String.valueOf(mPBOutputStream.size()), ", total: ", String.valueOf(lastSegment.getTotalLength())));
            }
        } else {
            if (request != null) {
                RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "small", 2);
            }
            DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Invalid length of data for small, size = ",
                (data != null ? String.valueOf(data.length) : "null"), ", start ", String.valueOf(start),
                ", end ", String.valueOf(end)));
        }

        // Fires for any segment that starts at 0, even one rejected above.
        if (start == 0 && request != null) {
            RequestEnv.notifyOnDownloadFirstSegment(request.getUrl(), "small");
        }

        return true;
    }
}
