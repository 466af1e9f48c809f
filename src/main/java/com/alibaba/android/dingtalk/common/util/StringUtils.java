/*
 * Concatenates values into one string, trying the DDStringBuilder from DDStringBuilderProxy first
 * and falling back to a plain StringBuilder.
 */
package com.alibaba.android.dingtalk.common.util;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public class StringUtils {

    /**
     * 拼接对象，数组为 null 时返回空串
     * @param objects objects
     * @return result
     */
    public static String join(Object... objects) {
        if (objects == null) {
            return "";
        }
        // Any Throwable on the DDStringBuilder path restarts the whole join with a StringBuilder,
        // so partial output is discarded. That StringBuilder writes a null element as "null".
        try {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (Object object : objects) {
                ddStringBuilder.append(object);
            }
            return ddStringBuilder.toString();
        } catch (Throwable throwable) {
            StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                builder.append(object);
            }
            return builder.toString();
        }
    }

    /**
     * 拼接字符串
     * @param objects objects
     * @return result
     */
    public static String joinStrings(String... objects) {
        // Same two-step approach as join, restricted to String arguments.
        try {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (String object : objects) {
                ddStringBuilder.append(object);
            }
            return ddStringBuilder.toString();
        } catch (Throwable throwable) {
            StringBuilder builder = new StringBuilder();
            for (String object : objects) {
                builder.append(object);
            }
            return builder.toString();
        }
    }

}
