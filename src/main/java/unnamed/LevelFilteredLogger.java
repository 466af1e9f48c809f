/*
 * Log interceptor that calls proceed on the chain only when levelChecker reports the level as
 * loggable; otherwise proceed is skipped, so later handlers never receive the message.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

public class LevelFilteredLogger implements LogHandler{
    public LogDispatcher levelChecker;

    public LevelFilteredLogger(LogDispatcher levelChecker){
        this.levelChecker=levelChecker;
    }

    @Override
    public void log(LogInterceptorChain interceptorChain, int TAG, LogLevel level, String format, Object[] args){
        if(levelChecker.isLoggable(level))
        interceptorChain.proceed(TAG, level, format, args);
    }

}
