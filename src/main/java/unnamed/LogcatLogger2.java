/*
 * Logger that writes each message, with its tag and throwable, to Android's logcat through
 * android.util.Log. tryCreate constructs one and returns null instead of passing on any Throwable
 * thrown during construction, so callers must handle a null logger.
 */
package unnamed;

import android.util.Log;

import com.taobao.tixel.logging.Logger;

public class LogcatLogger2 extends Logger {
    /**
     * Construction itself writes one info line under the tag "Logging", so this Log call runs
     * inside tryCreate's try.
     */
    public LogcatLogger2() {
        Log.i("Logging", "LogcatLogger initialized");
    }

    public static Logger tryCreate() {
        try {
            return new LogcatLogger2();
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // com.taobao.tixel.logging.Logger
    public void verbose(String tag, String message, Throwable exception) {
        Log.d(tag, message, exception);
    }

    @Override // com.taobao.tixel.logging.Logger
    public void error(String tag, String message, Throwable exception) {
        Log.e(tag, message, exception);
    }

    @Override // com.taobao.tixel.logging.Logger
    public void info(String tag, String message, Throwable exception) {
        Log.i(tag, message, exception);
    }

    @Override // com.taobao.tixel.logging.Logger
    public void debug(String tag, String message, Throwable exception) {
        Log.v(tag, message, exception);
    }

    @Override // com.taobao.tixel.logging.Logger
    public void warn(String tag, String message, Throwable exception) {
        Log.w(tag, message, exception);
    }
}
