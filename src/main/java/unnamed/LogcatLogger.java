package unnamed;

import android.util.Log;

/**
 * Android 侧日志输出，以调试级别写入 Logcat。
 */
public final class LogcatLogger implements LogSink {
    @NonNull3
    public static final LogcatLogger INSTANCE = new LogcatLogger(0);

    public LogcatLogger() {
    }

    @Override
    public void log(
        @NonNull3
        String string,
        @NonNull3
        String string2
    ) {
        // A null tag or message throws NullPointerException here, before anything reaches Log.d.
        string.getClass();
        string2.getClass();
        Log.d(string, string2);
    }

    public LogcatLogger(int n) {
    }
}
