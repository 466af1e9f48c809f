/*
 * Adapts a LogPrinter2 to the LogHandler interface: the delegate turns level, tag and arguments
 * into a message, and the listener sends that message on through the chain.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

public class ForwardingLogger implements LogHandler {
    public LogPrinter2 delegate;

    public ForwardingLogger(LogPrinter2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void log(LogInterceptorChain chain, int order, LogLevel level, String tag, Object[] args) {
        delegate.log(level, tag, args, new LogListener2() {
            @Override
            public void log(LogLevel level, String tag, String message) {
                // The incoming order is not passed on; -1 is always given to proceedWithMessage.
                chain.proceedWithMessage(-1, level, tag, message);
            }

        });
    }
}
