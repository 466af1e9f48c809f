/*
 * Appends the flag to a partly built message, then logs the whole text under the tag with
 * OwtLog.i.
 */
package unnamed;

import owt.base.log.OwtLog;

public final class LogUtils3 {
    public static void logWithFlag(StringBuilder builder, boolean flag, String tag) {
        builder.append(flag);
        OwtLog.i(tag, builder.toString());
    }
}
