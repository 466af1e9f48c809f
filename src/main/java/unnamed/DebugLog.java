package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * 日志输出工具类
 */
public final class DebugLog {

	//追加内容，并且将结果输出到日志，方便进行观察
	public static void appendAndLog(StringBuilder stringBuilder, String format, String tag) {
    // Appends to the caller's builder, so it keeps growing across calls and the whole content is
    // logged each time.
    stringBuilder.append(format);
		DDLog.error(tag, stringBuilder.toString());
	}

	/**
	 * A call that must not happen here (NoProgressCallback's progress while sync runs): logged as
	 * an error, never thrown.
	 */
	public static void fail(String message) {
		DDLog.error("DebugLog", message);
	}
}
