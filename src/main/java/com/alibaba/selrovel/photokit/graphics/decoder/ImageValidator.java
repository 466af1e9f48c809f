/*
 * Tests whether image data starts with the four-byte "RIFF" tag. It can check a byte array, or a
 * markable stream that it rewinds to its mark and reads. Both paths pack the leading bytes into a
 * long with readBigEndian and compare only the bits set in SIGNATURE.
 */
package com.alibaba.selrovel.photokit.graphics.decoder;

import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.utils.ByteArrayPool;

public class ImageValidator {

    /**
     * The tag fills the top four bytes and the low four bytes are zero, so masking with it ignores
     * header bytes four to seven.
     */
    public static final long SIGNATURE = (0x52L << 56 // 'R'
            | 0x49L << 48 // 'I'
            | 0x46L << 40 // 'F'
            | 0x46L << 32); // "RIFF"

    /**
     * 输入流是否以RIFF头开始
     */
    public static boolean isRiffStream(ImageInputStream is) {
        byte[] data = null;
        long len = 0;
        if (is == null)
            return false;

        try {
            if (!is.markSupported()) {
                return false;
            }

            // The pooled buffer is returned in the finally block. The reset below rewinds to a
            // mark the caller must already have set, so reading starts there.
            data = ByteArrayPool.getBuf(8);

            // Make sure we have the smallest header we need to check
            is.reset();

            len = is.read(data, 0, data.length);

            if (len < 4)
                return false;

            long magic = readBigEndian(data, 0, 8);
            // 只检查签名中置位的比特
            magic &= SIGNATURE;
            if (magic == SIGNATURE) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                ByteArrayPool.returnBuf(data);
            }
        }

        return false;
    }

    /**
     * 数据头是否为RIFF头
     */
    public static boolean isRiffHeader(byte[] header) {
        if (header.length < 8) {
            return false;
        }

        long magic = readBigEndian(header, 0, 8);
        // 只检查签名中置位的比特
        magic &= SIGNATURE;
        if (magic == SIGNATURE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The byte at offset becomes the most significant, e.g. bytes 52 49 46 46 00 00 00 00 give
     * 0x5249464600000000.
     */
    public static long readBigEndian(byte[] buf, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value += (buf[offset + length - i - 1] & 0x00ffL) << (i * 8);
        }
        return value;
    }
}
