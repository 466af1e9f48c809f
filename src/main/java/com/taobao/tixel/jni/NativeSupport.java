/*
 * Packs two ints into the high and low 32 bits of a long and splits them back out.
 */
package com.taobao.tixel.jni;

public class NativeSupport {

    public static long pack(int high, int low) {
        // Masking the low part stops sign extension, so pack(1, -1) gives 0x1FFFFFFFF, not -1.
        return ((long)high << 32) | ((long)low & 0x00000000FFFFFFFFL);
    }

    public static int getHigh(long value) {
        return (int)((value >> 32));
    }

    public static int getLow(long value) {
        return (int)value;
    }

}
