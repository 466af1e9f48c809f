/*
 * Joins values with a builder from a performance proxy and falls back to a plain StringBuilder if
 * that builder fails. Also turns a throwable into stack-trace text, tests for null or empty
 * strings, and strips whitespace with a shared compiled pattern.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

public class BaseCoreStringUtils {
    
    /**
     * \s* already covers tab, CR and newline, so the later alternatives never add matches.
     * replaceAll removes every whitespace run, and the empty matches it also finds replace
     * nothing, so "a b\tc" becomes "abc".
     */
    public static Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");
    
    public static String concat(Object... values) {
        if (values == null) {
            return "";
        }
        try {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            for (Object o : values) {
                builder.append(o);
            }
            return builder.toString();
        } catch (Throwable th) {
            StringBuilder fallbackBuilder = new StringBuilder();
            for (Object o2 : values) {
                fallbackBuilder.append(o2);
            }
            return fallbackBuilder.toString();
        }
    }
    
    public static String concatStrings(String... values) {
        try {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (String str : values) {
                ddStringBuilder.append(str);
            }
            return ddStringBuilder.toString();
        } catch (Throwable th) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str2 : values) {
                stringBuilder.append(str2);
            }
            return stringBuilder.toString();
        }
    }
    
    public static String getStackTraceString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
    
    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str);
    }
    
    public static String removeWhitespace(String originStr) {
        return originStr != null ? whitespacePattern.matcher(originStr).replaceAll("") : "";
    }
}
