/*
 * Copies an I420 frame into a byte array laid out as NV21 and wraps it in an Android YuvImage.
 * frameToYuvImage converts the frame buffer to I420 and picks the contiguous path when the plane
 * sizes match packed 4:2:0, otherwise the strided path, then releases the I420 buffer. Each fill
 * method checks the destination length and returns without writing on a mismatch, so the
 * to...YuvImage methods size their arrays exactly.
 */
package owt.conference.utils;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.webrtc.mozi.VideoFrame;

import unnamed.IndexMath;

public class YuvConvertor {

    /**
     * dest must be exactly the Y, U and V capacities added together, otherwise nothing is written.
     */
    public static void fillNv21(VideoFrame.I420Buffer i420Buffer, byte[] dest) {
        if (i420Buffer == null || dest == null) {
            return;
        }
        int yLen = i420Buffer.getDataY().capacity();
        int uLen = i420Buffer.getDataU().capacity();
        int vLen = i420Buffer.getDataV().capacity();

        int rgbLen = yLen + uLen + vLen;
        if (dest.length != rgbLen) {
            return;
        }

        // The bulk get reads from the Y buffer's current position, so it copies the whole plane
        // only when that position is zero.
        i420Buffer.getDataY().get(dest, 0, i420Buffer.getDataY().capacity());

        boolean u = true;
        // Chroma is interleaved V then U: with a 4x4 image yLen is 16, so index 16 gets V[0], 17
        // gets U[0], 18 gets V[1], and so on.
        for (int i = yLen; i < dest.length; i++) {
            int chromaIdex = (i - yLen) / 2;
            if (u) {
                // V
                dest[i] = i420Buffer.getDataV().get(chromaIdex);
            } else {
                // U
                dest[i] = i420Buffer.getDataU().get(chromaIdex);
            }
            u = !u;
        }
    }

    /**
     * Returns null only for a null input buffer.
     */
    public static YuvImage toContiguousYuvImage(VideoFrame.I420Buffer i420Buffer) {
        if (i420Buffer == null) {
            return null;
        }
        int yLen = i420Buffer.getDataY().capacity();
        int uLen = i420Buffer.getDataU().capacity();
        int vLen = i420Buffer.getDataV().capacity();
        byte[] dest = new byte[yLen + uLen + vLen];
        fillNv21(i420Buffer, dest);
        // Strides are passed as null, matching the packed layout fillNv21 writes.
        return new YuvImage(dest, ImageFormat.NV21, i420Buffer.getWidth(), i420Buffer.getHeight(), null);
    }

    /**
     * help_buffer gathers the U plane followed by strideY / 2 bytes of V, and buffer receives Y
     * and then chroma picked from help_buffer; both lengths must equal the sizes computed below or
     * nothing is written.
     */
    public static void fillPackedYuv(VideoFrame.I420Buffer i420Buffer, byte[] buffer, byte[] help_buffer) {
        if (i420Buffer == null || buffer == null || help_buffer == null) {
            return;
        }

        int uChromaLen = i420Buffer.getDataU().capacity();
        int vChromaLen = i420Buffer.getStrideY() / 2;
        int chromaLen = uChromaLen + vChromaLen;
        int yLen = i420Buffer.getDataY().capacity();
        //check chroma help buffer capacity.
        if (help_buffer.length != chromaLen || buffer.length != (yLen + chromaLen)) {
            return;
        }

        i420Buffer.getDataU().get(help_buffer, 0, i420Buffer.getDataU().capacity());
        i420Buffer.getDataV().get(help_buffer, i420Buffer.getDataU().capacity(), i420Buffer.getStrideY() / 2);

        int strideY = i420Buffer.getStrideY();
        //fill y first.
        i420Buffer.getDataY().get(buffer, 0, i420Buffer.getDataY().capacity());

        // fill chroma line by line from the help buffer, even and odd offsets picked separately.
        for (int i = yLen; i < buffer.length; i++) {
            int chromaIndex = i - yLen;
            // lineStart rounds chromaIndex down to a multiple of strideY; with strideY 8,
            // chromaIndex 10 gives lineStart 8 and offset 2, and that even offset reads
            // help_buffer[(2 + 8) / 2 + 8], which is help_buffer[13].
            int lineStart = chromaIndex / strideY * strideY;
            int chromaOffsetIndex = chromaIndex - lineStart;
            if (chromaOffsetIndex % 2 == 0) {
                buffer[i] = help_buffer[(chromaOffsetIndex + strideY) / 2 + lineStart];
            } else {
                buffer[i] = help_buffer[IndexMath.index(chromaOffsetIndex, 1, 2, lineStart)];
            }
        }
    }

    public static YuvImage toStridedYuvImage(VideoFrame.I420Buffer i420Buffer) {
        if (i420Buffer == null) {
            return null;
        }
        int yLen = i420Buffer.getDataY().capacity();
        int chromaLen = i420Buffer.getDataU().capacity()
                + i420Buffer.getStrideY() / 2;
        byte[] help_buffer = new byte[chromaLen];
        byte[] buffer = new byte[yLen + chromaLen];
        fillPackedYuv(i420Buffer, buffer, help_buffer);
        // Unlike the contiguous path, the Y, U and V strides are given so the image rows are read
        // at those strides.
        YuvImage yuvImage = new YuvImage(buffer, ImageFormat.NV21, i420Buffer.getWidth(),
                i420Buffer.getHeight(), new int[]{i420Buffer.getStrideY(), i420Buffer.getStrideU(), i420Buffer.getStrideV()});
        return yuvImage;
    }

    public static YuvImage frameToYuvImage(VideoFrame originVideoFrame) {
        if (originVideoFrame == null) {
            return null;
        }

        // toI420 yields a buffer this method must release; it is released after the copy, since
        // the returned YuvImage holds its own byte array.
        VideoFrame.I420Buffer i420Buffer = originVideoFrame.getBuffer().toI420();
        if (i420Buffer == null) {
            return null;
        }
        YuvImage targetImage = null;
        if (isContiguous(i420Buffer)) {
            targetImage = toContiguousYuvImage(i420Buffer);
        } else {
            targetImage = toStridedYuvImage(i420Buffer);
        }
        i420Buffer.release();
        return targetImage;
    }

    /**
     * True for packed 4:2:0 planes, e.g. 640x480 with a Y capacity of 307200 and U and V of 76800
     * each.
     */
    public static boolean isContiguous(VideoFrame.I420Buffer i420Buffer) {
        return i420Buffer != null
                && (i420Buffer.getDataY().capacity() == i420Buffer.getDataU().capacity() * 4)
                && (i420Buffer.getDataU().capacity() == i420Buffer.getDataV().capacity());
    }
}
