/*
 * Prints one log entry, receiving the interceptor chain and its position within it.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

public interface LogPrinter {
    void print(LogInterceptorChain chain, int position, LogLevel level, String tag, String message);
}
