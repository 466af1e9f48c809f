/*
 * Detects BMP data by checking for the two ASCII bytes "BM" at the very start of a stream or
 * buffer. Stream checks read just that many bytes through readHeader, which marks and resets when
 * the stream supports it, then compare them with matchesAt; buffer checks compare the backing
 * array directly.
 */
package com.alibaba.dingtalk.magicmedia.utils;

import com.google.common.io.ByteStreams;
import com.alibaba.doraemon.utils.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/**
 * BMP 解析工具类
 */

public class BmpFormatParser {
    public static final byte[] BMP_MAGIC = getAsciiBytes("BM");
    public static final int BMP_MAGIC_LENGTH = BMP_MAGIC.length;

    /**
     * Encodes with the ASCII charset; a missing charset is rethrown as a runtime exception through
     * ExceptionUtils2.
     */
    public static byte[] getAsciiBytes(String name) {
        Preconditions.checkNotNull(name);

        try {
            return name.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils2.throwAsRuntime("ASCII not found!", e);
            return null;
        }
    }

    public static boolean isBmp(@NonNull InputStream is) {
        // Any IOException while reading the header makes the result false instead of propagating.
        try {
            byte[] imageHeaderBytes = new byte[BMP_MAGIC_LENGTH];
            int byteRead = readHeader(is, imageHeaderBytes);
            return hasBmpSignature(imageHeaderBytes, byteRead);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isBmp(@NonNull ByteBuffer is) {
        // Uses the whole backing array from index 0, so the buffer must be array-backed and its
        // position is ignored.
        int byteRead = is.array().length;
        return hasBmpSignature(is.array(), byteRead);
    }

    public static boolean hasBmpSignature(byte[] header, int headerSize) {
        // A short read, such as a one-byte stream, cannot hold the signature and is rejected
        // before comparing.
        if (headerSize < BMP_MAGIC.length) {
            return false;
        }

        return matchesAt(header, 0, BMP_MAGIC);
    }

    public static boolean matchesAt(byte[] header, int offset, byte[] expectedBytesAtOffset) {
        Preconditions.checkNotNull(header);
        Preconditions.checkNotNull(expectedBytesAtOffset);
        Preconditions.checkArgument(offset >= 0);

        // This bounds check keeps the loop inside header, e.g. offset 1 with two expected bytes
        // needs a header of at least 3 bytes.
        if (expectedBytesAtOffset.length + offset > header.length) {
            return false;
        }
        for (int i = 0; i < expectedBytesAtOffset.length; i++) {
            if (header[offset + i] != expectedBytesAtOffset[i]) {
                return false;
            }
        }
        return true;
    }

    public static int readHeader(InputStream is, byte[] imageHeaderBytes) throws IOException {
        Preconditions.checkNotNull(is);
        Preconditions.checkNotNull(imageHeaderBytes);
        Preconditions.checkArgument(imageHeaderBytes.length >= BMP_MAGIC_LENGTH);

        // With mark support the stream is reset after reading, so a later decoder still sees the
        // signature bytes; without it those bytes are consumed.
        if (is.markSupported()) {
            try {
                is.mark(BMP_MAGIC_LENGTH);
                // ByteStreams.read returns fewer bytes than requested only at end of stream;
                // callers check the count against the signature length.
                int bytesRead = ByteStreams.read(is, imageHeaderBytes, 0, BMP_MAGIC_LENGTH);
                return bytesRead;
            } finally {
                is.reset();
            }
        } else {
            int bytesRead = ByteStreams.read(is, imageHeaderBytes, 0, BMP_MAGIC_LENGTH);
            return bytesRead;
        }
    }
}
