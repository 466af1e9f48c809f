/*
 * Appends the throwable's message to the caller's builder, which keeps the change, then traces the
 * builder's full text under the given tag and method type.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;

public final class ExceptionTracer {
    public static void traceException(Throwable e, StringBuilder sb,
                                      String tag, String traceMethodType) {
        sb.append(e.getMessage());
        TraceUtils.trace(tag, traceMethodType, sb.toString());
    }
}
