/*
 * Byte helpers for the protocol: fixed-width integer encodings in both byte orders, the 16-bit
 * payload checksum, the AES padding with a leading count byte used by StreamCipher and DataPacket,
 * and IPv4 text conversion. The readers that check width and bounds pass mismatches to
 * Preconditions2.fail.
 */
package com.selrovel.lws.protocol;

import java.nio.ByteBuffer;
import java.util.Random;

import unnamed.BitMath;
import unnamed.Preconditions2;

public class Utils {

    public static final int SHORT_SIZE = 2;
    public static final byte PADDING_BYTE = '{';
    public static final int BLOCK_SIZE = 16;

    public static byte[] longToBytes(long value, int bytesLength) {
        byte[] bytes = new byte[bytesLength];
        for (int i = 0; i < bytesLength; i++) {
            // readLong uses the same BitMath.byteShift call for each position, so it reads these
            // bytes back in the same order.
            int shift = BitMath.byteShift(bytesLength, 1, i, 8);
            long val = (value >> shift);
            bytes[i] = (byte) val;
        }
        return bytes;
    }

    public static int readInt(byte[] byteArray, int startIndex) {
        // Little-endian: byte 0 is the lowest, the same order intToBytes writes.
        int num = (byteArray[startIndex] & 0xff) | ((byteArray[startIndex + 1]) << 8 & 0xff00)
                | ((byteArray[startIndex + 2]) << 16 & 0xff0000)
                | ((byteArray[startIndex + 3]) << 24 & 0xff000000);
        return num;
    }


    /**
     * 计算数据的校验和：按小端16位字累加，进位回卷后取反
     */
    public static int checksum(byte[] b) {
        int s = 0;
        for (int i = 0; i < b.length; i +=2) {
            // Words are little-endian, and a trailing odd byte counts as a low byte. For example,
            // {1,2,3} sums 0x0201+0x0003=0x0204, which is returned complemented as 0xFDFB; an
            // empty array gives 0xFFFF.
            int thisInt = b[i] & 0xff;
            if (i+1 < b.length) {
                thisInt += (b[i+1] << 8) & 0xff00;
            }
            s = s + thisInt;
            // Folds any carry above 16 bits back into the low 16 bits after each word.
            s = (s & 0xFFFF) + (s >> 16);
        }
        return (~s) & 0xFFFF;
    }

    public static byte[] intToBytes(int value) {
        byte[] data = new byte[4];
        data[0] = (byte) (value & 0x000000ff);
        data[1] = (byte) ((value & 0x0000ff00) >> 8);
        data[2] = (byte) ((value & 0x00ff0000) >> 16);
        data[3] = (byte) ((value & 0xff000000) >> 24);
        return data;
    }

    public static String intToIpString(int i) {
        byte[] data = Utils.intToBytes(i);
        StringBuilder builder = new StringBuilder();
        for (int j=0; j < 4; j++) {
            builder.append(data[j] & 0xff);
            if (j < 3) builder.append(".");
        }
        return builder.toString();
    }

    public static int ipStringToInt(String ip) {
        // assume a valid ip
        String[] arr = ip.split("\\.");
        if (arr.length != 4) {
            return -1;
        }
        byte[] b = new byte[4];
        for (int i = 0; i < arr.length; i++) {
            // parseInt throws on non-numeric parts, and the byte cast keeps only the low 8 bits of
            // larger numbers.
            b[i] = (byte) Integer.parseInt(arr[i]);
        }
        return Utils.readInt(b, 0);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static byte[] padAes(byte[] in, int offset, int length) {
        // The first byte stores the amount of padding; data plus that byte
        // is filled up to a multiple of BLOCK_SIZE.
        int initialMod = (length + 1) % Utils.BLOCK_SIZE;
        int moduloResult = initialMod % Utils.BLOCK_SIZE;
        // Example: length 20 gives (20+1)%16=5, so 11 pad bytes and a 32-byte result. Length 15
        // needs no padding and gives exactly 16 bytes.
        int bytesNeeded = (Utils.BLOCK_SIZE - moduloResult) % Utils.BLOCK_SIZE;

        byte[] result = new byte[length + bytesNeeded + 1];
        result[0] = (byte) bytesNeeded; // encode amount of padding, at most 15 bytes
        System.arraycopy(in, offset, result, 1, length); // Copy data behind the first byte

        // Pad the remaining bytes
        for (int i = 1 + length; i < result.length; i++) {
            result[i] = Utils.PADDING_BYTE;
        }
        return result;
    }

    public static int writeShort(byte[] arr, int startIndex, short val) {
        if ((arr.length - startIndex) >= Utils.SHORT_SIZE) {
            arr[startIndex + 1] = (byte) val;
            // Big-endian, high byte first. Returns the index just past the short.
            arr[startIndex] = (byte) (val >> 8);
        } else {
            Preconditions2.fail("Not enough room to put a short at offset " + startIndex + " in a " +
                    arr.length + " byte array");
            return 0;
        }

        return startIndex + Utils.SHORT_SIZE;
    }

    public static int randomShort() {
        // Uniform over 0 to 65535.
        return new Random().nextInt() & 0x0000FFFF;
    }

    public static int readIntBe(byte[] data, int pos, int length) {
        int value = 0;
        // Only an in-bounds 4-byte big-endian read is accepted; anything else goes to
        // Preconditions2.fail.
        if (length == 4 && (pos + length) <= data.length) {
            for (int i = pos; i < (pos + length); i++) {
                value = value << 8 ^ (data[i] & 0xFF);
            }
        } else {
            Preconditions2.fail("byte array length error, "+length+", "+pos);
        }
        return value;
    }

    public static int readUnsignedShort(byte[] data, int pos, int length) {
        if (length == 2 && (pos + length) <= data.length) {
            return (((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff));
        } else {
            Preconditions2.fail("byte array length error, "+length+", "+pos);
            return 0;
        }
    }

    public static byte[] toArray(ByteBuffer buffer) {
        // Copies from the array start up to the limit and ignores position, so callers flip first
        // to set the limit to the bytes written.
        int len = buffer.limit();
        byte[] ret = new byte[len];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), ret, 0, len);
        return ret;
    }

    public static short readShort(byte[] a) {
        return readShortAt(a, 0, Utils.SHORT_SIZE);
    }

    public static byte[] shortToBytes(short value) {
        byte[] ret = new byte[Utils.SHORT_SIZE];
        ret[1] = (byte) value;
        ret[0] = (byte) (value >> 8);
        return ret;
    }

    public static short readShortAt(byte[] data, int pos, int length) {
        if (length == Utils.SHORT_SIZE && (pos + length) <= data.length) {
            // Big-endian and signed, so 0xB006 comes back negative and callers mask as needed.
            return (short) (((data[pos] << 8) | (data[pos + 1] & 0xff)));
        } else {
            Preconditions2.fail("byte array length error, "+length+", "+pos);
            return 0;
        }
    }

    public static byte[] unpad(byte[] decryptFinal) {
        // The first byte is the pad count, so a 32-byte block starting with 11 yields its 20 data
        // bytes.
        byte paddingBytes = decryptFinal[0];
        int newSize = decryptFinal.length - paddingBytes - 1;

        byte[] result = new byte[newSize];
        // Put all the original bytes back in, skipping first and any padding
        System.arraycopy(decryptFinal, 1, result, 0, newSize);

        return result;
    }

    public static long readLong(byte[] a) {
        long r = 0;
        for (int i = 0; i < a.length; i++)
            r |= ((long) a[i] << BitMath.byteShift(a.length, 1, i, 8)) & (0xFFL << BitMath.byteShift(a.length, 1, i, 8));
        return r;
    }

}
