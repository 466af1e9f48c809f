/*
 * Stand-in for the device-id SDK's AESUtils (the maker's outside SDK, not served). Its key is the
 * SDK's and is not here: decrypt gives null (nothing is decrypted).
 */
package com.ta.utdid2.android.utils;

public final class AESUtils {

    private AESUtils() {
    }

    public static String decrypt(String encrypted) {
        return null;
    }
}
