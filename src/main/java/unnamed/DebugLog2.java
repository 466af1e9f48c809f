/*
 * Logging helper in which every logging method is empty and findIndex returns -1; truncate is the
 * only method with any effect.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 调试日志工具，当前为空实现
 */
public final class DebugLog2 {

    public static final boolean DEBUG_ENABLED = false;

    public static final int MAX_LENGTH = 127;

    public static final AtomicInteger counter = null;

    public static void logInfo(String info) {}

    public static void flush() {}

    public static int findIndex(String tag) {
        return -1;
    }

    public static void logValue(String s, Object obj) {}

    public static void logPair(String s, Object obj, Object obj2) {}

    public static void logTriple(String s, Object obj, Object obj2, Object obj3) {}

    public static void logInt(String s, int i) {}

    public static String truncate(String str) {
        // Strings over 127 characters are cut to their first 126, so a 200-character string gives
        // 126 characters and a 127-character one comes back unchanged. A null argument throws.
        return str.length() > MAX_LENGTH ? str.substring(0, MAX_LENGTH - 1) : str;
    }

}
