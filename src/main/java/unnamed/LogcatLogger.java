/*
 * Shared LogSink that writes each message to Logcat at debug level. The first argument is the tag
 * and the second is the text.
 */
package unnamed;

import android.annotation.NonNull;
import android.util.Log;

/**
 * Android 侧日志输出，以调试级别写入 Logcat。
 */
public final class LogcatLogger implements LogSink {
    @NonNull
    public static final LogcatLogger INSTANCE = new LogcatLogger(0);

    public LogcatLogger() {
    }

    @Override
    public void log(
        @NonNull
        String string,
        @NonNull
        String string2
    ) {
        // A null tag or message throws NullPointerException before anything is logged.
        string.getClass();
        string2.getClass();
        Log.d(string, string2);
    }

    public LogcatLogger(int n) {
    }
}
