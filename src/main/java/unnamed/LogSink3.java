/*
 * Sink that accepts one message at a given LogLevel.
 */
package unnamed;

import com.alibaba.sdk.android.oss.common.LogLevel;

public interface LogSink3 {
   void log(LogLevel level, String message);
}
