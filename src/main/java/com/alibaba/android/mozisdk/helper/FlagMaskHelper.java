/*
 * Reads, sets and clears three single bits (0x01, 0x04, 0x08) of an int flag word; each
 * with-method returns a new value with every other bit left as it was, so callers must store the
 * result.
 */
package com.alibaba.android.mozisdk.helper;

/**
 * 位掩码辅助工具。
 */
public class FlagMaskHelper {

    /**
     * 是否设置了 0x04 位
     */
    public static boolean isFlag4Set(int intFlags) {
        return (intFlags & 0x04) != 0;
    }

    /**
     * 是否设置了 0x01 位
     */
    public static boolean isFlag1Set(int intFlags) {
        return (intFlags & 0x01) != 0;
    }

    /**
     * 是否设置了 0x08 位
     */
    public static boolean isFlag8Set(int intFlags) {
        return (intFlags & 0x08) != 0;
    }

    /**
     * 设置或清除 0x04 位
     */
    public static int withFlag4(int intFlags, boolean isFlag4Set) {
        if (isFlag4Set) {
            return intFlags | 0x04;
        } else {
            // Clearing ANDs with the complement, so only 0x04 drops: 0x0D (1101) becomes 0x09
            // (1001), and a value without the bit comes back unchanged.
            return intFlags & (~0x04);
        }
    }

    /**
     * 设置或清除 0x01 位
     */
    public static int withFlag1(int intFlags, boolean isFlag1Set) {
        if (isFlag1Set) {
            return intFlags | 0x01;
        } else {
            return intFlags & (~0x01);
        }
    }

    /**
     * 设置或清除 0x08 位
     */
    public static int withFlag8(int intFlags, boolean isFlag8Set) {
        if (isFlag8Set) {
            return intFlags | 0x08;
        } else {
            return intFlags & (~0x08);
        }
    }

}
