/*
 * Logs an error through DDLog under the tag, with the prefix and message joined into one string. A
 * null prefix throws in the StringBuilder constructor.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * 自定义DDlog日志上报类
 */
public final class DDLogUtil {

    public static void logError(String prefix, String message, String tag) {
        DDLog.error(tag, new StringBuilder(prefix).append(message).toString());
    }
}
