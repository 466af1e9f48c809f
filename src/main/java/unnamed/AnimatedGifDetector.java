/*
 * Decides whether an InputStream holds two or more matching spots by sliding a ten-byte window
 * over it, one byte at a time. isAnimated keeps the window in a ring buffer and uses matchesAt, a
 * wraparound pattern compare, to test the window's first four and last two bytes.
 */
package unnamed;

import com.alibaba.doraemon.utils.Preconditions;

import java.io.IOException;
import java.io.InputStream;

public final class AnimatedGifDetector {
    public static final byte[] IMAGE_DESCRIPTOR = { 0x0, 0x2c };
    public static final byte[] GRAPHIC_CONTROL_HEADER = { 0x0, 0x21, (byte) 0xf9, 0x4 };
    public static final byte[] EXTENSION_INTRODUCER = { 0x0, 0x21 };

    public static final int BUFFER_SIZE = 10;

    /**
     * Compares needle to data from index onward, wrapping modulo data.length, so with length 10
     * and index 9 a two-byte needle checks data[9] then data[0].
     */
    public static boolean matchesAt(byte[] data, int index, byte[] needle) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(needle);
        Preconditions.checkArgument(index >= 0);

        if (needle.length > data.length) {
            return false;
        }

        for (int i = 0; i < needle.length; i++) {
            if (data[(index + i) % data.length] != needle[i]) {
                return false;
            }
        }

        return true;
    }

    public static boolean isAnimated(InputStream is) {
        final byte[] buffer = new byte[BUFFER_SIZE];
        try {
            is.read(buffer, 0, buffer.length);
            int matches = 0;
            int next;
            // the buffer is used as a ring buffer, offset is the slot the next byte goes into
            for (int offset = 0; is.read(buffer, offset, 1) > 0; offset = next % buffer.length) {
                next = offset + 1;
                // After slot offset is written, the oldest byte sits at offset + 1, so this tests
                // whether the window starts with the header.
                if (!matchesAt(buffer, next, GRAPHIC_CONTROL_HEADER))
                    continue;

                // offset + 9 wraps to the slot before offset, so this two-byte test covers the
                // window's last two bytes, the newest at offset.
                if (matchesAt(buffer, offset + 9, IMAGE_DESCRIPTOR)
                || (matchesAt(buffer, offset + 9, EXTENSION_INTRODUCER))) {
                    // if there is more than one match it's animated
                    if (++matches > 1) { return true; }
                }
            }
        } catch (IOException e) {
            Errors.rethrow(e);
        }

        return false;
    }
}
