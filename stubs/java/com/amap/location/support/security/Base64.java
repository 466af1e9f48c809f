/*
 * Stand-in for the AMap location SDK's support layer, Base64 (the maker's location engine, not
 * served). Base64 through android.util.Base64.
 */
package com.amap.location.support.security;

public class Base64 {
    public static byte[] decode(String text, int flags) {
        return android.util.Base64.decode(text, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
