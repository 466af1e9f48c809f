/*
 * One method receiving a LogLevel, a string, an argument array and a LogListener2.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

public interface LogPrinter2 {
    void log(LogLevel level, String str, Object[] objects, LogListener2 logListener);
}
