/*
 * Wraps a native codec context held as a long handle. Each accessor first calls ensureOpen, which
 * hands off to Unreachable.fail when the handle is 0, and then passes the handle to a native
 * method. close disposes of the native side once and zeroes the handle, and finalize calls close.
 * The string constants are option names and values for a Dictionary given to open, and the I_ and
 * BUFFER_ constants select fields for nGetI and nGetBuffer.
 */
package com.taobao.taopai.media.ff;

import android.media.Image;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.Unreachable;

public class CodecContext implements Closeable {
    public static final String KEY_PIXEL_FORMAT = "pixel_format";
    public static final String KEY_GOP_SIZE = "g";
    public static final String KEY_TRELLIS = "trellis";
    public static final String KEY_MAX_B_FRAMES = "bf";
    public static final String KEY_THREADS = "threads";
    public static final String KEY_REFS = "refs";
    public static final String KEY_BUFFER_SIZE = "bufsize";
    public static final String KEY_MAX_RATE = "maxrate";
    public static final String KEY_VIDEO_SIZE = "video_size";
    public static final String KEY_COLOR_RANGE = "color_range";
    public static final String KEY_COLOR_PRIMARIES = "color_primaries";
    public static final String KEY_COLOR_TRC = "color_trc";
    public static final String KEY_COLORSPACE = "colorspace";
    public static final String KEY_TIME_BASE = "time_base";
    public static final String KEY_FLAGS = "flags";
    public static final String FLAG_GLOBAL_HEADER = "global_header";
    public static final String COLOR_RANGE_MPEG = "mpeg";
    public static final String COLOR_RANGE_JPEG = "jpeg";
    public static final String COLORSPACE_BT709 = "bt709";
    public static final String COLORSPACE_BT470BG = "bt470bg";
    public static final String COLOR_PRIMARIES_BT709 = "bt709";
    public static final String COLOR_PRIMARIES_BT2020 = "bt2020";
    public static final String COLOR_PRIMARIES_BT470BG = "bt470bg";

    /**
     * Field selectors for nGetI.
     */
    public static final int I_CODEC_ID = 0;
    public static final int I_PIXEL_FORMAT = 1;
    public static final int I_EXTRA_DATA_SIZE = 2;
    public static final int I_WIDTH = 3;
    public static final int I_HEIGHT = 4;

    public static final int BUFFER_EXTRA_DATA = 0;

    /**
     * A value of 0 means there is no native context, and every accessor checks for it.
     */
    public long handle;

    public void setTimeBase(int num, int den) {
        ensureOpen();
        nSetTimeBase(handle, num, den);
    }

    /**
     * The dictionary's handle is passed as the options, and the native result is returned
     * unchanged.
     */
    public int open(Dictionary dict) {
        ensureOpen();
        return nOpen(handle, dict.handle);
    }

    public int getPixelFormat() {
        ensureOpen();
        return nGetI(handle, I_PIXEL_FORMAT);
    }

    public int getCodecId() {
        ensureOpen();
        return nGetI(handle, I_CODEC_ID);
    }

    public ByteBuffer getExtraData() {
        ensureOpen();
        final int size = nGetI(handle, I_EXTRA_DATA_SIZE);
        // A size of 0 means there is no extra data and gives null. Otherwise a direct buffer of
        // exactly that size, say 40 bytes, in native byte order is filled by nGetBuffer from field
        // BUFFER_EXTRA_DATA.
        if (0 == size) {
            return null;
        } else {
            final ByteBuffer data = ByteBuffer.allocateDirect(size);
            data.order(ByteOrder.nativeOrder());
            nGetBuffer(handle, BUFFER_EXTRA_DATA, data);
            return data;
        }
    }

    @Override
    public void finalize() {
        close();
    }

    @Override
    public void close() {
        // Zeroing the handle after disposal makes later close and finalize calls do nothing.
        if (0 != handle) {
            nDispose(handle);
            handle = 0;
        }
    }

    public boolean isOpen() {
        return 0 != handle;
    }

    public final void ensureOpen() {
        if (0 != handle) {
            return;
        }
        Unreachable.fail();
    }

    /**
     * nCreateEncoder, nEncodeVideo and nEncodeImage are static and take their handles directly,
     * without ensureOpen.
     */
    public static native long nCreateEncoder(int formatId, int mimeTypeLocation, String mimeTypeString);

    public static native int nEncodeVideo(long handle, long packetHandle);

    public static native int nEncodeImage(long handle, Image image, long packetHandle);

    public static native int nGetI(long handle, int field);

    public static native int nGetBuffer(long handle, int field, ByteBuffer buffer);

    private static native void nSetTimeBase(long handle, int num, int den);

    private static native int nOpen(long handle, long optionsHandle);

    private static native void nDispose(long handle);
}
