/*
 * Appends text to the caller's builder, then logs the whole builder under tag.
 */
package unnamed;

import com.obtaren.qwnote.iot.util.DingerTraceUtils;

public final class TraceLog {
    public static void appendTrace(StringBuilder sb, String text, String tag) {
        sb.append(text);
        DingerTraceUtils.i(tag, sb.toString());
    }
}
