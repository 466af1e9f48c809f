/*
 * Routes log calls either to a Logger installed through setLogger or, while none is installed, to
 * built-in fallbacks. The d, i, w and e shortcuts always tag calls as LogType.ALL. On fallback, d,
 * i and w prefix the message with "OWT: ", while log passes the caller's type and level through
 * with no prefix. The installed logger and a debug flag are static state shared by all callers.
 */
package owt.base.log;

import android.util.Log;

import unnamed.ErrorLogger2;

public class OwtLog {
    public interface Logger{
        enum LogType{
            ALL,
            WEBRTC,
            FIRE_EYE
        }

        enum LogLevel{
            Debug,
            Info,
            Warning,
            Error
        }
        void log(LogType LogType, LogLevel logLevel, String tag, String msg);
    }

    private static final String MODULE = "OWT";

    /**
     * Null selects the fallbacks; setLogger(null) restores them.
     */
    private static Logger sLogger;
    /**
     * Read only by logThrowable and set through setOptCofLog.
     */
    private static boolean sDebugMode = false;

    public static void d(String tag, String msg) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Debug, tag, msg);
            return;
        }
        Log.d(tag, MODULE + ": " + msg);

    }
    public static void e(String tag, String msg) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Error, tag, msg);
            return;
        }
        // Unlike the other shortcuts, the error fallback goes to ErrorLogger2.report rather than
        // Log.e, with the module prefix, message and tag passed as separate arguments.
        ErrorLogger2.report(MODULE + ": ", msg, tag);

    }
    public static void i(String tag, String msg) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Info, tag, msg);
            return;
        }
        Log.i(tag, MODULE + ": " + msg);
    }
    /**
     * True only when a custom logger is installed; it does not tell whether output happens at all.
     */
    public static boolean isEnabled() {
        return sLogger != null;
    }
    public static void log(Logger.LogType LogType, Logger.LogLevel logLevel, String tag, String msg) {
        if (sLogger != null) {
            sLogger.log(LogType, logLevel, tag, msg);
            return;
        }
        switch (logLevel){
            case Debug:
                Log.d(tag, msg);
                break;
            case Info:
                Log.i(tag, msg);
                break;
            case Warning:
                Log.w(tag, msg);
                break;
            case Error:
                Log.e(tag, msg);
                break;
        }
    }

    /**
     * Bypasses any installed logger; the stack trace is printed only when debug mode is on and e
     * is non-null.
     */
    public static void logThrowable(String tag, Throwable e) {
        if (sDebugMode && e!=null) {
            e.printStackTrace();
        }
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setOptCofLog(boolean debug) {
        sDebugMode = debug;
    }

    public static void w(String tag, String msg) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Warning, tag, msg);
            return;
        }
        Log.w(tag, MODULE + ": " + msg);

    }
}
