/*
 * Wraps a native key/value option dictionary, which is allocated by the handle's field initializer
 * during construction. Setters and parsing check the handle, call native code and return its int
 * result. close frees the native dictionary once and zeroes the handle, and finalize calls close.
 */
package com.taobao.taopai.media.ff;

import java.io.Closeable;

import unnamed.Unreachable;

public final class Dictionary implements Closeable {
    /**
     * If nInitialize returns 0, every later ensureOpen check fails for this object.
     */
    public long handle = nInitialize();

    public final void ensureOpen() {
        if (0 != handle) {
            return;
        }
        Unreachable.fail();
    }

    /**
     * The default separators for parse, so options are written as key=value pairs joined by
     * colons, for example g=30:bf=2.
     */
    public static final String KEY_VALUE_SEPARATOR = "=";
    public static final String PAIR_SEPARATOR = ":";

    @Override
    public void finalize() {
        close();
    }

    @Override
    public void close() {
        if (0 != handle) {
            nDispose(handle);
            handle = 0;
        }
    }

    public int setString(String key, String value) {
        ensureOpen();
        return nSet(handle, key, value);
    }

    public int setSize(String key, int width, int height) {
        ensureOpen();
        return nSetSize(handle, key, width, height);
    }

    public int setRational(String key, int num, int den) {
        ensureOpen();
        return nSetRational(handle, key, num, den);
    }

    public int setLong(String key, long value) {
        ensureOpen();
        return nSetI(handle, key, value);
    }

    public int parse(String options) {
        return parseString(options, KEY_VALUE_SEPARATOR, PAIR_SEPARATOR);
    }

    public int parseString(String options, String keyValueSeparator, String optionSeparator) {
        ensureOpen();
        // The handle is checked first. Null arguments then throw before anything reaches native
        // code.
        if (null == options) {
            throw new NullPointerException();
        }
        if (null == keyValueSeparator) {
            throw new NullPointerException();
        }
        if (null == optionSeparator) {
            throw new NullPointerException();
        }
        return nParseString(handle, options, keyValueSeparator, optionSeparator);
    }

    private static native long nInitialize();

    private static native void nDispose(long handle);

    private static native int nSetI(long handle, String key, long value);

    private static native int nSetSize(long handle, String key, int w, int h);

    private static native int nSetRational(long handle, String key, int num, int den);

    private static native int nParseString(long handle, String options, String keyValueSeparator, String optionSeparator);

    private static native int nSet(long handle, String key, String value);
}
