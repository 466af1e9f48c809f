package unnamed;

import com.alibaba.doraemon.trace.Trace;

/**
 * One open trace: info and error lines go to the trace until the span is ended, which ends the
 * trace once. With no trace (the trace artifact was missing) every call does nothing. Callers use
 * whichever name they were written with.
 */
public final class TraceSpan {
    private final Trace trace;
    private boolean ended;

    public TraceSpan(Trace trace) {
        this.trace = trace;
    }

    public void info(String message) {
        if (trace != null && !ended) {
            trace.info(message);
        }
    }

    /** An info line; usePoolThread asks the trace to write it from its worker thread. */
    public void logInfo(boolean usePoolThread, String message) {
        if (trace != null && !ended) {
            trace.info(usePoolThread, message);
        }
    }

    public void error(String message) {
        if (trace != null && !ended) {
            trace.error(message);
        }
    }

    /** A warning is kept with the errors. */
    public void warn(String message) {
        error(message);
    }

    public void logError(String message) {
        error(message);
    }

    public void log(String message) {
        info(message);
    }

    public void logDetail(String message) {
        info(message);
    }

    public void addLine(String message) {
        info(message);
    }

    public void addInfo(String message) {
        info(message);
    }

    public void addMessage(String message) {
        info(message);
    }

    /** A named value, written as an info line of the name followed by the value. */
    public void addArg(String name, String value) {
        if (trace != null && !ended) {
            trace.info(name, value);
        }
    }

    /** Ends the trace; later calls, including another end, do nothing. */
    public void end() {
        if (trace != null && !ended) {
            ended = true;
            trace.endTrace();
        }
    }

    public void finish() {
        end();
    }

    public void close() {
        end();
    }
}
