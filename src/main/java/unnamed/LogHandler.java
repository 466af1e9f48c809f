/*
 * Callback that takes one log call's level, message, arguments and chain.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

public interface LogHandler {
    void log(LogInterceptorChain chain, int i, LogLevel logLevel, String message, Object[] args);
}
