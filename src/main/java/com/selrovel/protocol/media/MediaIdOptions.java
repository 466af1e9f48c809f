/*
 * Treats a long as a bit set: hasFlag requires every bit of flag, and setFlag sets a positive flag
 * or clears one passed negated.
 */
package com.selrovel.protocol.media;

public class MediaIdOptions {

    public static long FLAG_1 = 1l;
    public static long FLAG_2 = 2l;
    public static long FLAG_4 = 4l;
    public static boolean hasFlag(long l, long flag) {
        return (l & flag) == flag;
    }
    public static long setFlag(long l, long flag) {
        if (flag > 0) {
            return l | flag;
        } else {
            return l & ~(-flag);
        }
    }
}
