/*
 * Passes a log call through an ordered list of LogHandler interceptors, and a formatted message
 * through a list of LogPrinter handlers, each list ending in its own terminal object. Each element
 * receives the chain and its own index so it can hand the call on with proceed or
 * proceedWithMessage. The chain then picks the next element, or the terminal object once the list
 * is used up.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

import java.util.ArrayList;

public class LogInterceptorChain{

    public ArrayList<LogHandler> logInterceptors;

    public ArrayList<LogPrinter> logHandlers;

    public ForwardingLogger terminalLogger;

    public LogPrinter terminalMessageLogger;

    public LogInterceptorChain(ForwardingLogger terminalLogger, LogPrinter terminalMessageLogger) {
        logInterceptors = new ArrayList<>();
        logHandlers = new ArrayList<>();

        this.terminalLogger = terminalLogger;
        this.terminalMessageLogger = terminalMessageLogger;
    }

    /**
     * Shallow copy: new lists holding the same elements and the same terminal objects, so adding
     * to the copy leaves the original unchanged.
     */
    public LogInterceptorChain copy() {
        LogInterceptorChain copy = new LogInterceptorChain(terminalLogger, terminalMessageLogger);
        copy.logInterceptors.addAll(logInterceptors);
        copy.logHandlers.addAll(logHandlers);
        return copy;
    }

    public void addInterceptor(LogHandler interceptor) {
        logInterceptors.add(interceptor);
    }

    public void addHandler(LogPrinter handler) {
        logHandlers.add(handler);
    }

    public void log(LogLevel logLevel, String msg, Object[] params) {
        // Starts at -1 so the increment in proceed selects index 0.
        proceed(-1, logLevel, msg, params);
    }

    /**
     * Example: with two interceptors, proceed(-1) calls element 0, and proceed(1) reaches the
     * terminal logger with index 2. With an empty list, the terminal logger gets index 0.
     */
    public void proceed(int index, LogLevel logLevel, String msg, Object[] params) {
        index++;
        if (index >= logInterceptors.size()) {
            terminalLogger.log(this, index, logLevel, msg, params);
        } else {
            LogHandler logInteceptor = logInterceptors.get(index);
            logInteceptor.log(this, index, logLevel, msg, params);
        }
    }

    /**
     * Same stepping as proceed, over logHandlers, ending at terminalMessageLogger.
     */
    public void proceedWithMessage(int index, LogLevel logLevel, String block, String msgStr) {
        index++;
        if (index >= logHandlers.size()){
            terminalMessageLogger.print(this, index, logLevel, block, msgStr);
        } else {
            LogPrinter logHandler = logHandlers.get(index);
            logHandler.print(this, index, logLevel, block, msgStr);
        }
    }
}
