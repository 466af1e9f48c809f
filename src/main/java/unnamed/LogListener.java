/*
 * Callback receiving a log message together with its NestLogLevel.
 */
package unnamed;

import com.dingtalk.nest.core.NestLogLevel;

public interface LogListener {
    public void log(NestLogLevel level, String msg);
}
