/*
 * Writes encoded or raw media samples into a container through a native muxer bound to an
 * IOContext. The constructor hands the IOContext's handle to the native side. addTrack maps a
 * MediaFormat's MIME type and codec-specific data to a native track, start and stop bracket the
 * writing, and writeSample or writeSampleData append packets to a track index. start, stop and
 * writeSampleData turn a negative native result into a PlatformIOException carrying that code.
 * close releases both the IOContext and the native muxer and leaves handle at 0.
 */
package com.taobao.taopai.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.taobao.taopai.media.ff.AVSupport;
import com.taobao.taopai.media.ff.IOContext;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.api.exception.PlatformIOException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.ErrorReporter;
import android.annotation.NonNull;
import unnamed.Unreachable2;
import android.annotation.Nullable;

public class MediaMuxer implements Closeable {

    private static native long nInitialize(long ioHandle, String shortName, String url, String mime);
    private static native void nClose(long handle);
    private static native int nAddAudioTrack(long handle, int audioType, int sampleRate, int channelCount, ByteBuffer buffer, int csdSize1, int csdSize2, int csdSize3);
    private static native int nAddVideoTrack(long handle, int videoType, int w, int h, ByteBuffer buffer, int csdSize1, int csdSize2);
    private static native int nAddUncodedAudioTrack(long handle, int sampleRate, int channelCount, int channelLayout);
    private static native int nSetVideoDisplayMatrix(long handle, int index, int dx, int dy, int dw, int dh, int rotation);
    private static native int nWriteSampleData(long handle, int trackIndex, ByteBuffer sample, int offset, int size, long pts, long dts, int flags);
    private static native int nStart(long handle);
    private static native int nStop(long handle);

    /**
     * Bit 0x80000000 makes finalize report a leak instead of closing; the first constructor also
     * passes these flags to the IOContext.
     */
    public final int flags;
    public final Tracker tracker;
    public final IOContext ioContext;

    public long handle;

    public MediaMuxer(String fileName, Tracker tracker, int flags) throws IOException {
        // The one name builds the IOContext and is also passed as the native filename; the muxer
        // short name and MIME stay null.
        this(new IOContext(fileName, true, tracker, flags), null, fileName /* filename */, null, tracker, flags);
    }

    public MediaMuxer(@NonNull IOContext ioContext, @Nullable String muxer, @Nullable String filename, @Nullable String mime, @NonNull Tracker tracker, int flags) throws IOException {
        this.ioContext = ioContext;
        this.flags = flags;

        // On success the native muxer holds the IOContext, and close() later closes it; on failure
        // the IOContext is closed here before the exception.
        handle = nInitialize(ioContext.claimOwnership(this), muxer, filename, mime);
        if (0 == handle) {
            // only close when failed to construct
            ioContext.close();
            throw new IOException("unable to create native muxer with AVIOContext: " + muxer + " " + filename + " " + mime);
        }

        this.tracker = tracker;
    }

    public void start() throws IOException {
        if (0 != handle) {
            final int result = nStart(handle);
            if (result < 0) {
                throw new PlatformIOException("failed to start: " + result, result);
            }
        } else {
            Unreachable2.fail();
        }
    }

    public void stop() throws IOException {
        if (0 != handle) {
            final int result = nStop(handle);
            if (result < 0) {
                throw new PlatformIOException("failed to stop: " + result, result);
            }
        } else {
            Unreachable2.fail();
        }
    }

    @Override
    public void close() {
        if (0 == handle) {
            return;
        }
        // The IOContext is closed before the native muxer is released, and the zeroed handle turns
        // later calls into no-ops.
        ioContext.close();

        nClose(handle);
        handle = 0;
    }

    public final int addVideoTrack(int codecType, MediaFormat format, ByteBuffer buffer, int size0, int size1, int size2) {
        final int w = com.taobao.tixel.android.media.MediaFormatSupport.getWidth(format);
        final int h = com.taobao.tixel.android.media.MediaFormatSupport.getHeight(format);

        final int trackIndex = nAddVideoTrack(handle, codecType, w, h, buffer, size0, size1);

        // A negative track index skips the display setup and is returned as is.
        if (0 <= trackIndex) {
            final int rotation = com.taobao.tixel.android.media.MediaFormatSupport.getInteger(format, "rotation-degrees", 0);

            final int dx = com.taobao.tixel.android.media.MediaFormatSupport.getInteger(format, MediaFormat.KEY_CROP_LEFT, 0);
            final int dy = com.taobao.tixel.android.media.MediaFormatSupport.getInteger(format, MediaFormat.KEY_CROP_TOP, 0);
            final int dw = com.taobao.tixel.android.media.MediaFormatSupport.getInteger(format, MediaFormat.KEY_CROP_RIGHT, 0);
            final int dh = com.taobao.tixel.android.media.MediaFormatSupport.getInteger(format, MediaFormat.KEY_CROP_BOTTOM, 0);

            // The display matrix is set only when crop right and crop bottom are both positive, so
            // a format without crop values passes no rotation either.
            if ((0 < dw) && (0 < dh)) {
                nSetVideoDisplayMatrix(handle, trackIndex, dx, dy, dw, dh, rotation);
            }

        }

        return trackIndex;
    }

    public final int addAudioTrack(int codecType, MediaFormat format, ByteBuffer buffer, int size0, int size1, int size2) {
        // MediaFormat.getInteger has no default here, so the format must contain both keys.
        final int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        final int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        return nAddAudioTrack(handle, codecType, sampleRate, channelCount, buffer, size0, size1, size2);
    }

    public final int addUncodedAudioTrack(MediaFormat format) {
        final int sampleRate = com.taobao.tixel.android.media.MediaFormatSupport.getSampleRate(format);
        final int channelCount = com.taobao.tixel.android.media.MediaFormatSupport.getChannelCount(format);
        // The Android channel mask is converted to a native channel-layout value by
        // AVSupport.mapChannelLayout.
        final int channelLayout = AVSupport.mapChannelLayout(com.taobao.tixel.android.media.MediaFormatSupport.getChannelMask(format));

        return nAddUncodedAudioTrack(handle, sampleRate, channelCount, channelLayout);
    }

    public int addTrack(MediaFormat format) {
        ensureOpen();

        final String mime = format.getString(MediaFormat.KEY_MIME);

        final int codecType;
        // Each size is what remains in that csd buffer. Copying into extra below advances the
        // format's own buffers, so a second addTrack with the same format sees empty csd.
        final ByteBuffer csd0 = format.getByteBuffer("csd-0");
        final int size0 = (null != csd0) ? csd0.remaining() : 0;
        final ByteBuffer csd1 = format.getByteBuffer("csd-1");
        final int size1 = (null != csd1) ? csd1.remaining() : 0;
        final ByteBuffer csd2 = format.getByteBuffer("csd-2");
        final int size2 = (null != csd2) ? csd2.remaining() : 0;

        final ByteBuffer extra;
        // avc needs csd-0 and csd-1, while hevc and aac need csd-0. mpeg audio needs none, and raw
        // audio ignores csd. A missing required buffer or an unknown MIME is reported and returns
        // 0 instead of throwing.
        switch (mime) {
            case "video/avc":
                if ((null == csd0) || (null == csd1)) {
                    ErrorReporter.report("avc: missing csd-0 or csd-1");
                    return 0;
                }
                codecType = 28;
                // One direct buffer holds csd-0, csd-1 and csd-2 back to back, and the sizes
                // passed separately mark where each ends. For example, csd-0 of 20 bytes and csd-1
                // of 8 give 28 bytes with sizes 20, 8, 0.
                extra = ByteBuffer.allocateDirect(size0 + size1 + size2);
                extra.put(csd0);
                extra.put(csd1);
                if (null != csd2) {
                    extra.put(csd2);
                }
                return addVideoTrack(codecType, format, extra, size0, size1, size2);
            case "video/hevc":
                if (null == csd0) {
                    ErrorReporter.report("hevc: missing csd-0");
                    return 0;
                }
                codecType = 174;
                extra = ByteBuffer.allocateDirect(size0 + size1 + size2);
                extra.put(csd0);
                if (null != csd1) {
                    extra.put(csd1);
                }
                if (null != csd2) {
                    extra.put(csd2);
                }
                return addVideoTrack(codecType, format, extra, size0, size1, size2);
            case "audio/mp4a-latm":
                if (null == csd0) {
                    ErrorReporter.report("aac: missing csd-0");
                    return 0;
                }
                codecType = 86018;

                // concatenate the CSD into single buffer
                extra = ByteBuffer.allocateDirect(size0 + size1 + size2);
                extra.put(csd0);
                if (null != csd1) {
                    extra.put(csd1);
                }
                if (null != csd2) {
                    extra.put(csd2);
                }

                return addAudioTrack(codecType, format, extra, size0, size1, size2);
            case "audio/mpeg":
                codecType = 86017;
                extra = ByteBuffer.allocateDirect(size0 + size1 + size2);
                if (null != csd0) {
                    extra.put(csd0);
                }
                if (null != csd1) {
                    extra.put(csd1);
                }
                if (null != csd2) {
                    extra.put(csd2);
                }
                return addAudioTrack(codecType, format, extra, size0, size1, size2);
            case "audio/raw":
                return addUncodedAudioTrack(format);
            default:
                ErrorReporter.report("unsupported mime: " + mime);
                return 0;
        }
    }

    @Override
    public void finalize() {
        // With the top bit set, an unclosed muxer is only reported to the tracker as a leak and
        // stays open; otherwise finalize closes it.
        if ((flags & 0x80000000) != 0) {
            if (0 != handle) {
                tracker.reportThrowable(new RuntimeException("LEAK " + this));
            }
        } else {
            close();
        }
    }

    /**
     * Only addTrack calls this; the other entry points test handle themselves or not at all.
     */
    public final void ensureOpen() {
        if (0 != handle) {
            return;
        }
        Unreachable2.fail();
    }

    public void writeSampleData(
        int trackIndex,
        @NonNull ByteBuffer sample,
        int offset,
        int length,
        long pts,
        long dts,
        int flags) throws IOException, IllegalStateException {
        if (0 != handle) {
            final int result = nWriteSampleData(handle, trackIndex, sample, offset, length, pts, dts, flags);
            if (result < 0) {
                throw new PlatformIOException("failed to write: " + result, result);
            }
        } else {
            Unreachable2.fail();
        }
    }

    public void writeSample(int trackIndex, @NonNull ByteBuffer byteBuf, @NonNull MediaCodec.BufferInfo bufferInfo) throws IOException {
        // Only the key-frame bit carries over, as native flag 1; all other MediaCodec flags give
        // 0.
        final int flags = ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) > 0) ? 1 : 0;

        // The presentation time is passed as both pts and dts.
        final long pts = bufferInfo.presentationTimeUs;

        writeSampleData(
            trackIndex,
            byteBuf,
            bufferInfo.offset,
            bufferInfo.size,
            pts /* presentationTimeUs */,
            pts /* decodeTimeUs */,
            flags
        );
    }
}
