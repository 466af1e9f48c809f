/*
 * Adapts Logger4 calls onto LogInterceptorChain.log and always tags them with TAG. Four varargs
 * methods pick the level: logWarning logs at DEBUG, logVerbose at ERROR, logDebug at INFO and
 * logInfoArgs at WARN. The remaining methods delegate to these four, so logFine reaches ERROR,
 * logInfo INFO, logNotice DEBUG and logTrace WARN.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

public class SdkLoggerAdapter implements Logger4 {

    public String TAG;
    public LogInterceptorChain logger;

    public SdkLoggerAdapter(String TAG, LogInterceptorChain logger){
        super();
        this.TAG = TAG;
        this.logger = logger;
    }

    @Override
    public void logFine(String message) {
        this.logVerbose(message);
    }

    @Override
    public void logInfo(String message) {
        this.logDebug(message);
    }

    @Override
    public void logNotice(String message) {
        this.logWarning(message);
    }

    @Override
    public void logWarning(Object... args) {
        this.logger.log(LogLevel.DEBUG, TAG, args);
    }

    @Override
    public void logVerbose(Object... args) {
        this.logger.log(LogLevel.ERROR, TAG, args);
    }

    @Override
    public void logDebug(Object... args) {
        this.logger.log(LogLevel.INFO, TAG, args);
    }

    @Override
    public void logInfoArgs(Object... args) {
        this.logger.log(LogLevel.WARN, TAG, args);
    }

    @Override
    public void logTrace(String message) {
        this.logInfoArgs(message);
    }

    /**
     * The cause travels as the second vararg after the message, so it reaches the chain at ERROR;
     * logErrorWithCause does the same at WARN.
     */
    @Override
    public void logWarningWithCause(String message, Throwable cause) {
        this.logVerbose(message, cause);
    }

    @Override
    public void logErrorWithCause(String message, Throwable cause) {
        this.logInfoArgs(message, cause);
    }
}
