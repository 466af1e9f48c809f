package com.alibaba.doraemon.utils;

/**
 * Numbers written in base 62 (digits, then lower-case, then upper-case letters), for short trace
 * and message ids built from a time and a sequence number.
 */
public final class Base62 {
    private static final char[] DIGITS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private Base62() {
    }

    /** A negative value is written as its unsigned 64-bit value. */
    public static String encode(long value) {
        if (value == 0) {
            return "0";
        }
        char[] out = new char[11];
        int pos = out.length;
        long rest = value;
        if (rest < 0) {
            // the unsigned value is 2 * (rest >>> 1) + (rest & 1)
            long half = rest >>> 1;
            long q = half / 31;
            int r = (int) ((half - q * 31) * 2 + (rest & 1));
            if (r >= 62) {
                q++;
                r -= 62;
            }
            out[--pos] = DIGITS[r];
            rest = q;
        }
        while (rest > 0) {
            out[--pos] = DIGITS[(int) (rest % 62)];
            rest /= 62;
        }
        return new String(out, pos, out.length - pos);
    }
}
