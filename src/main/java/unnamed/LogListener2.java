package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

/**
 * 表示一个日志监听器的接口。实现这个接口的对象可以接收日志事件的通知。
 */
public interface LogListener2 {

    /**
     * 记录日志信息的方法。
     * @param logLevel 日志级别。
     * @param tag 日志的标签。
     * @param content 日志的内容。
     */
    void log(LogLevel logLevel, String tag, String content);
}
