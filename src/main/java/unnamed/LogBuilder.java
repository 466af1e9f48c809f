package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Builds and writes info log lines: {@link #log} appends the last value to a started line and
 * writes it under the tag; {@link #of} starts a line from five parts.
 */
public final class LogBuilder {

    private LogBuilder() {
    }

    public static void log(StringBuilder line, Object value, String tag) {
        DDLog.info(tag, line.append(value).toString());
    }

    public static void appendAndLog(StringBuilder line, Object value, String tag) {
        log(line, value, tag);
    }

    public static StringBuilder of(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
