/*
 * Stand-in for the Doraemon framework's IOUtils (the maker's in-house Android library).
 */
package com.alibaba.doraemon.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    private IOUtils() {
    }

    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | RuntimeException ignored) {
                // nothing to do
            }
        }
    }

    /** Copies everything from in to out and returns the byte count; neither stream is closed. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = ByteArrayPool.getBuf(8192);
        long total = 0;
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            out.flush();
        } finally {
            ByteArrayPool.returnBuf(buffer);
        }
        return total;
    }
}
