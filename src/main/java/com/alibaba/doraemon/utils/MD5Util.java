package com.alibaba.doraemon.utils;

import java.security.NoSuchAlgorithmException;

import unnamed.HashUtils5;

/**
 * The lower-case hex MD5 of a string, as the image cache keys (MediaStoreUtils) and the photo kit's
 * face groups use it; the digest is HashUtils5's. Every Java platform ships MD5, so a missing
 * algorithm is a broken platform and fails loudly.
 */
public final class MD5Util {
    private MD5Util() {
    }

    public static String md5(String text) {
        try {
            return HashUtils5.md5(text);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
