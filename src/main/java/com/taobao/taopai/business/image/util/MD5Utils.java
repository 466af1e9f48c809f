/*
 * Hashes text with MD5 and renders the digest as a base-36 string.
 */
package com.taobao.taopai.business.image.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static final String ALGORITHM = "MD5";
    public static final int RADIX = 36;

    public static String md5Radix36(String data) {
        // Encodes data with the platform default charset. The 16-byte digest is read as a signed
        // BigInteger and its absolute value taken, so the string has no sign or leading zeros and
        // its length varies.
        byte[] cipher = md5Digest(data.getBytes());
        BigInteger bi = new BigInteger(cipher).abs();
        String sign36 = bi.toString(RADIX);
        return sign36;
    }

    /**
     * Returns null if MD5 is unavailable.
     */
    public static byte[] md5Digest(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(ALGORITHM);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
