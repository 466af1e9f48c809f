/*
 * Static byte helpers for the packet layer: integer and short conversions, IP address strings, a
 * 16-bit checksum and padding to 16-byte blocks. Byte order differs between helpers. bytesToInt,
 * intToFourBytes and the IP helpers are little-endian, while putShort, shortToBytes, readShort,
 * readUnsignedShort and readInt are big-endian. intToBytes, longToBytes and bytesToLong take their
 * order from BitMath.byteShift. Failed length checks report through Preconditions2.fail and, if it
 * returns, the method gives 0 or an empty array.
 */
package com.selrovel.protocol.android.lws.pack;

import java.nio.ByteBuffer;
import java.util.Random;

import unnamed.BitMath;
import unnamed.Preconditions2;

public class Utils {
    public static final byte PAD_BYTE = (byte)0x7b;
    public final static int BLOCK_SIZE = 16;
    public final static int SHORT_BYTES = 2;

    public static byte[] intToBytes(int i, int n) {
        byte[] result = new byte[n];
        for (int k = 0; k < n; ++k) {
            // Each output byte is i shifted by BitMath.byteShift for its index, then cut to 8 bits
            // by the cast.
            result[k] = (byte)(i >> BitMath.byteShift(n, 1, k, 8));
        }
        return result;
    }

    public static byte[] longToBytes(long num, int n) {
        byte[] bytes = new byte[n];
        for (int i=0; i<n; i++) {
            bytes[i] = (byte)(num >> BitMath.byteShift(n, 1, i, 8));
        }
        return bytes;
    }

    public static int bytesToInt(byte[] bytes, int start) {
        // Little-endian: bytes 01 02 03 04 at start give 0x04030201; masking after each shift
        // stops negative bytes from sign-extending.
        return ((bytes[start] & 0xFF))
                | ((bytes[start + 1] << 8) & 0xFF00)
                | ((bytes[start + 2] << 16) & 0xFF0000)
                | ((bytes[start + 3] << 24) & 0xFF000000);
    }

    /**
     * Sums 16-bit words taken low byte first, folding the carry back in after every addition, and
     * returns the one's complement; an odd trailing byte counts as a word with a zero high byte.
     * Example: FF FF 01 00 sums to 0x10000, folds to 0x0001 and yields 0xFFFE.
     */
    public static int checksum(byte data[]) {
        int nLen = data.length;
        int nSum = 0;
        for (int i = 0; i < nLen; i += 2) {
            nSum += (data[i] & 0xff) + ((i + 1 < nLen) ? ((data[i + 1]) << 8) & 0xff00 : 0);
            nSum = (nSum & 0xffff) + (nSum >> 16);
        }
        return ~nSum & 0xffff;
    }

    public static byte[] intToFourBytes(int n) {
        return new byte[]{
                (byte)(n & 0xff),
                (byte)((n & 0xff00) >> 8),
                (byte)((n & 0xff0000) >> 16),
                (byte)((n & (0xff << 24)) >> 24)
        };
    }

    /**
     * Because intToFourBytes is little-endian, the low byte is printed first: 0x0100007F becomes
     * 127.0.0.1.
     */
    public static String ipToString(int ip) {
        byte[] bytes = Utils.intToFourBytes(ip);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(bytes[i] & 0xff);
            if (i < 3) {
                sb.append(".");
            }
        }
        return sb.toString();
    }

    /**
     * Inverse of ipToString; without exactly four dot-separated parts it gives -1, and a
     * non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    public static int ipToInt(String ip) {
        String[] sl = ip.split("\\.");
        if (sl.length != 4) {
            return -1;
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte)Integer.parseInt(sl[i]);
        }
        return bytesToInt(bytes, 0);
    }

    public static boolean isEmpty(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Output is a multiple of 16 bytes: one count byte, length input bytes from index, then that
     * many PAD_BYTE values. For length 20 the padding is (16 - 21 % 16) % 16 = 11, giving 32
     * bytes; for length 15 it is 0, giving 16.
     */
    public static byte[] padBlock(byte[] input, int index, int length) {
        int padding = (BLOCK_SIZE - (length+1) % BLOCK_SIZE) % BLOCK_SIZE;
        int len = length + padding + 1;
        byte[] paddedBlock = new byte[len];
        paddedBlock[0] = (byte)padding;

        System.arraycopy(input, index, paddedBlock, 1, length);

        // Fill remaining spaces with pad byte
        for (int i = length + 1; i < len; i++)
            paddedBlock[i] = PAD_BYTE;

        return paddedBlock;
    }

    /**
     * Writes big-endian and returns the offset just past the two bytes, so writes can be chained.
     */
    public static int putShort(byte[] buf, int offset, short data) {
        if ((buf.length - offset) < SHORT_BYTES) {
            Preconditions2.fail("Not enough room to put a short at offset " + offset +
                    " in a " + buf.length + " byte array");
            return 0;
        }
        buf[offset + 1] = (byte) data;
        buf[offset] = (byte) (data >> 8);
        return offset + SHORT_BYTES;
    }

    public static int randomUnsignedShort() {
        // Masked to 0..65535; a new Random is made on every call.
        return (new Random().nextInt() & 0x0000ffff);
    }

    public static int readInt(final byte[] bytes, int start, final int len) {
        int value = 0;
        if (len != 4 || (start + len) > bytes.length) {
            Preconditions2.fail("byte array length error, " + len + ", " + start);
            return 0;
        }
        for (int i = start; i < start + len; ++i) {
            // Shift and & both bind tighter than ^, so this is (value << 8) ^ (byte & 0xFF), and
            // since the shifted low byte is zero the XOR acts as OR; bytes 12 34 56 78 give
            // 0x12345678.
            value = value << 8 ^ 0xFF & (int) bytes[i];
        }
        return value;
    }

    public static int readUnsignedShort(byte[] buf, int offset, int size) {
        if (size != 2 || (offset + size) > buf.length) {
            Preconditions2.fail("byte array length error, " + size + ", " + offset);
            return 0;
        }
        return ((buf[offset] & 0xff) << 8) | (buf[offset+1] & 0xff);
    }

    /**
     * Copies limit bytes from the start of the backing array region, ignoring position; the buffer
     * must be array-backed.
     */
    public static byte[] toByteArray(ByteBuffer buffer) {
        int len = buffer.limit();
        byte[] b = new byte[len];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), b, 0, len);
        return b;
    }

    public static byte[] shortToBytes(short data) {
        byte[] buf = new byte[2];
        buf[1] = (byte) data;
        buf[0] = (byte) (data >> 8);
        return buf;
    }

    public static short readShort(byte[] buf) {
        return readShort(buf, 0, 2);
    }

    public static short readShort(byte[] buf, int offset, int size) {
        if (size != 2 || (offset + size) > buf.length) {
            Preconditions2.fail("byte array length error, " + size + ", " + offset);
            return 0;
        }
        // Signed result: FF FE gives -2, where readUnsignedShort gives 65534 for the same bytes.
        return (short) (((buf[offset] << 8) | buf[offset + 1] & 0xff));
    }

    /**
     * Reverses padBlock by trusting the count byte; the PAD_BYTE values are not checked. A 32-byte
     * block with count 11 gives back 20 bytes.
     */
    public static byte[] unpadBlock(byte[] paddedBlock) {
        if (paddedBlock == null || paddedBlock.length < 1) {
            Preconditions2.fail("padded block is empty");
            return new byte[0];
        }
        int padding = paddedBlock[0];
        if (padding < 0 || padding > paddedBlock.length - 1) {
            Preconditions2.fail("padding length error, " + padding + ", " + paddedBlock.length);
            return new byte[0];
        }
        byte[] originalBlock = new byte[paddedBlock.length - 1 - padding];
        System.arraycopy(paddedBlock, 1, originalBlock, 0, originalBlock.length);
        return originalBlock;
    }

    public static long bytesToLong(byte[] bytes) {
        long num = 0;
        int length = bytes.length;
        for (int i=0; i<bytes.length; i++) {
            int shift = BitMath.byteShift(length, 1, i, 8);
            // Masking with 0xFF shifted into place strips the sign extension of negative bytes
            // before they are OR-ed in; each index uses the same shift longToBytes uses for an
            // array of this length.
            num |= ((long)bytes[i] << shift) & (0xFFL << shift);
        }
        return num;
    }
}
