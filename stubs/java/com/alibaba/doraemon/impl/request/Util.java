/*
 * Stand-in for the Doraemon framework's request Util (the maker's in-house Android library, not
 * served): the request layer's one-line trace log and a quiet close.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.DoraemonLog;

import java.io.Closeable;
import java.io.IOException;

public final class Util {
    private static final String TAG = "DoraemonNetwork";

    private Util() {
    }

    /** Logs the parts joined into one line. */
    public static void networkLog(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        DoraemonLog.outLogDebug(TAG, line.toString());
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing is left to do with a stream that fails to close
        }
    }
}
