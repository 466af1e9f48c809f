/*
 * Logger that sends each level to TLog under the fixed tag Tixel, passing the caller's tag as a
 * second argument and the message with any throwable folded in by formatMessage. create returns
 * null instead of failing when construction throws.
 */
package unnamed;

import android.annotation.Nullable;
import com.taobao.tao.log.TLog;
import com.taobao.tixel.logging.Logger;

public class TixelLogger extends Logger {

    public static final String TAG = "Tixel";

    public TixelLogger() throws UnsatisfiedLinkError {
        TLog.logi(TAG, "Logging", "Tixel Logger initialisation");
    }


    @Nullable
    static public Logger create()       {
        // Catches Throwable, not only exceptions, so an error such as UnsatisfiedLinkError also
        // yields null; callers must handle a null logger.
        try {
            return new TixelLogger();
        }
        catch (final Throwable t) {
            return null;
        }
    }

    static public String formatMessage(String msg, Throwable t) {
        // With no throwable, the message is returned unchanged. Otherwise the text is a tab, the
        // message, a tab, the class name, two spaces, the throwable's message and a newline. One
        // tab-prefixed line per stack frame follows; for example, msg x with IOException boom
        // starts "\tx\tjava.io.IOException  boom\n".
        if (t == null) {
            return msg;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("\t");

        String message = t.getMessage();
        String className = t.getClass().getName();
        sb.append(msg + "\t");

        sb.append(className);
        sb.append("  ");
        // A null throwable message is appended as the text null.
        sb.append(message);
        sb.append("\n");

        StackTraceElement[] fullStTrace = t.getStackTrace();
        for (StackTraceElement elm : fullStTrace) {
            sb.append("\tat  ");
            sb.append(elm);
            sb.append("\n");
        }
        String exceptionMessage = sb.toString();
        return exceptionMessage;
    }

    @Override
    public void verbose(String tag, String msg, Throwable t) {
        final String exceptionMessage = formatMessage(msg, t);
        // verbose is sent through logd, while debug below goes through logv.
        TLog.logd(TAG, tag, exceptionMessage);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        final String exceptionMessage = formatMessage(msg, t);

        TLog.loge(TAG, tag, exceptionMessage);
    }

    @Override
    public void info(String tag, String msg, Throwable t) {
        final String exceptionMessage = formatMessage(msg, t);

        TLog.logi(TAG, tag, exceptionMessage);
    }

    @Override
    public void debug(String tag, String msg, Throwable t) {

        final String exceptionMessage = formatMessage(msg, t);

        TLog.logv(TAG, tag, exceptionMessage);
    }

    @Override
    public void warn(String tag, String msg, Throwable t) {
        final String exceptionMessage = formatMessage(msg, t);
        TLog.logw(TAG, tag, exceptionMessage);
    }
}
