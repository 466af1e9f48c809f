/*
 * Builds one log line from any number of objects and hands it to TraceUtils under a fixed trace
 * tag, optionally cutting each object's text at a character limit. The truncating and full entry
 * points differ only in that flag. In running mode 1 the caller's tag is also prefixed to the
 * message in brackets.
 */
package com.alibaba.selrovel.photokit.ai.util;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

/**
 * 打印日志
 */
public class AlbumTraceUtils {

    /**
     * Passed as the first TraceUtils argument for every message. It is not final, so assigning it
     * changes the tag for all later calls.
     */
    public static String traceTag = "SmartAlbum";

    // String最大长度
    public static final int maxLogChars = 3000;

    /**
     * 追加文本
     */
    public static void appendObjects(DDStringBuilder ddStringBuilder, boolean showPart, Object... args) {
        if (args != null && args.length > 0) {
            for (Object object : args) {
                String objString = String.valueOf(object);
                // The limit applies to each object separately, not to the whole line: two objects
                // of 2000 chars each are both kept in full.
                if (showPart && objString.length() > maxLogChars) {
                    // 打印文本时，通常只打印前面的部分，太长了就省略后面的文本
                    // 举例：一段长度为3100的文本，则打印前3000个字符，并且提示还有多少字符未打印
                    long hideSize = objString.length() - maxLogChars;
                    ddStringBuilder.append(objString.substring(0, maxLogChars)).append("...(hide ").append(hideSize).append(" chars)");
                } else {
                    ddStringBuilder.append(objString);
                }
            }
        }
    }

    /**
     * 打印日志
     */
    public static void traceLog(String tag, boolean showPart, Object... args) {
        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();

        appendObjects(ddStringBuilder, showPart, args);

        String newTag;
        if (Doraemon.getRunningMode() == 1) {
            newTag = "[" + tag + "]" + ddStringBuilder.toString();
        } else {
            newTag = ddStringBuilder.toString();
        }

        TraceUtils.trace(traceTag, tag, newTag);
    }

    /**
     * 打印日志，以部分字符展示，截断超出长度限制的部分
     */
    public static void traceTruncated(String tag, Object... args) {
        traceLog(tag, true, args);
    }

    /**
     * 打印完整日志（当需要查看完整数据时）
     */
    public static void traceFull(String tag, Object... args) {
        traceLog(tag, false, args);
    }

}
