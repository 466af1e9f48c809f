package unnamed;

import android.util.Log;

/**
 * 日志
 *
 */
public final class LogUtil2 {


    /**
     * 输出调试日志
     *
     * @param s   信息字符串
     * @param obj 追加在信息后的数值
     * @param tag 日志标签
     */
    public static void logDebug(String s, int obj,String tag) {
        // The int is appended by concatenation with no separator, so "count" and 5 log "count5".
        Log.d(tag, s+obj);
    }

}
