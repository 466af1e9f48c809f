/*
 * Turns a log call's arguments into text lines for a LogListener2. Each argument is formatted by
 * the ObjectFormatter, the results are joined with single spaces and re-split at newline
 * characters, and each resulting line goes to the listener as a separate call. The formatter field
 * is read on every call, so replacing it affects later calls.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;
import com.alibaba.sdk.android.logger.format.ObjectFormatter;

import java.util.ArrayList;
import java.util.List;

public class FormattingLogger implements LogPrinter2 {
    public ObjectFormatter formatter;
    /**
     * Returned as-is for a null argument array, so the listener still gets one line reading null;
     * EMPTY_ARGS does the same for a zero-length array, giving one line reading [].
     */
    public static final String[] NULL_ARGS = new String[]{"null"};
    public static final String[] EMPTY_ARGS = new String[]{"[]"};
    public FormattingLogger(ObjectFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void log(LogLevel level, String sourceName, Object[] args, LogListener2 listener) {
        String[] strs = this.formatArgs(args);
        strs = this.splitLines(strs);

        for(int i = 0; i < strs.length; ++i) {
            String humanizedLogLine = strs[i];
            listener.log(level, sourceName, humanizedLogLine);
        }

    }

    public final String[] formatArgs(Object[] args) {
        if (null == args) {
            return NULL_ARGS;
        } else if (args.length == 0) {
            return EMPTY_ARGS;
        } else {
            String[] strs = new String[args.length];

            for(int i = 0; i < args.length; ++i) {
                Object obj = args[i];
                String printable = this.formatter.format(obj);
                strs[i] = printable;
            }

            return strs;
        }
    }

    /**
     * Null items count as empty text. Example: items "a", "b\nc", "d\n" give "a b", "c d" and then
     * an empty last line, because the builder is flushed at each newline and once more at the end.
     * String.split drops trailing empty pieces, so "x\n\n" flushes only once.
     */
    public final String[] splitLines(String[] lines) {
        List<String> result = new ArrayList();
        StringBuilder builder = new StringBuilder();
        boolean newLine = true;

        for(int i = 0; i < lines.length; ++i) {
            String item = lines[i] == null ? "" : lines[i];
            if (!newLine) {
                builder.append(" ");
            } else {
                newLine = false;
            }

            if (item.contains("\n")) {
                String[] subs = item.split("\n");

                for(int j = 0; j < subs.length; ++j) {
                    builder.append(subs[j]);
                    if (j < subs.length - 1) {
                        result.add(builder.toString());
                        builder = new StringBuilder();
                    } else if (j == subs.length - 1 && item.endsWith("\n")) {
                        result.add(builder.toString());
                        builder = new StringBuilder();
                        newLine = true;
                    }
                }
            } else {
                builder.append(item);
            }
        }

        result.add(builder.toString());
        String[] strResult = (String[])result.toArray(new String[0]);
        return strResult;
    }
}
