/*
 * Logs an error under the given tag, made of the message followed by the companion's description
 * of the API error.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * 日志工具类
 */
public final class LogHelper {

    public static void logWithTag(ApiError.Companion companion, ApiError apiError, String str, String tag) {
        DDLog.error(tag, str.concat(companion.describe(apiError)));
    }
}
