package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

/**
 * 底层的日志基础库
 *
 */
public interface SdkLogger extends LogListener2 {

    /**
     * 日志输出是否开启
     *
     * @return true表示log输出开启，否则为false
     */
    boolean isEnabled();

    /**
     * 根据传入日志级别，判断Log输出开关是否开启
     *
     * @param logLevel 日志级别
     * @return true表示Log输出开启，否则为false
     */
    boolean isLoggable(LogLevel logLevel);
}
