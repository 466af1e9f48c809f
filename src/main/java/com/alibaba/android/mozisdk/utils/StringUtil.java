/*
 * Holds stateless string helpers. The equality checks treat two nulls as equal, concatenation and
 * joining go through a builder obtained from DDStringBuilderProxy, and one substring method counts
 * a surrogate pair as a single character.
 */
package com.alibaba.android.mozisdk.utils;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;

public class StringUtil {
    public static String appendThreadInfo(String prefix) {
        return StringUtil.concat(prefix, ", thread = [", Thread.currentThread().toString(), "]");
    }

    /**
     * The same array or two nulls compare equal, while a single null does not. Elements are
     * compared in order with isEqual, so a null entry matches only a null entry.
     */
    public static boolean equalsArrays(String[] str1, String[] str2) {
        if (str1 == str2) {
            return true;
        }
        if (null == str1 || null == str2) {
            return false;
        }
        if (str1.length != str2.length) {
            return false;
        }

        for (int i = 0, l = str1.length; i < l; ++i) {
            if (!isEqual(str1[i], str2[i])) {
                return false;
            }
        }

        return true;
    }

    public static boolean isEqual(String str1, String str2) {
        if (str1 == str2) {
            return true;
        }
        if (null == str1 || null == str2) {
            return false;
        }
        return str1.equals(str2);
    }

    public static boolean isEqualIgnoreCase(String str1, String str2) {
        if (str1 == str2) {
            return true;
        }
        if (null == str1 || null == str2) {
            return false;
        }
        return str1.equalsIgnoreCase(str2);
    }

    public static String concat(String... appendStrings) {
        if (appendStrings == null || appendStrings.length == 0) {
            return "";
        }

        DDStringBuilder ddSb = DDStringBuilderProxy.getDDStringBuilder();
        for (String s : appendStrings) {
            ddSb.append(s);
        }

        return ddSb.toString();
    }

    /**
     * "a.b.c" gives "a", a string without a dot comes back unchanged, and null stays null.
     */
    public static String substringBeforeDot(String uid) {
        if (uid == null) {
            return null;
        }
        int dotIndex = uid.indexOf(".");
        if (dotIndex < 0) {
            return uid;
        }
        return uid.substring(0, dotIndex);
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Returns true only when both values are non-empty and differ, so "" against "x" counts as not
     * different.
     */
    public static boolean isDifferent(String val1, String val2) {
        return !TextUtils.isEmpty(val1) && !TextUtils.isEmpty(val2) && !TextUtils.equals(val1, val2);
    }

    /**
     * The separator goes only between elements, so ["a","b","c"] with "," gives "a,b,c". A null
     * separator concatenates the elements, and a null or empty list gives "".
     */
    public static String joinList(String separate, List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        boolean appended = false;
        for (String o : list) {
            if (appended && separate != null) {
                sb.append(separate);
            }
            sb.append(o);
            appended = true;
        }
        return sb.toString();
    }

    public static String joinArray(String separate, String[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        boolean appended = false;
        for (String o : array) {
            if (appended && separate != null) {
                sb.append(separate);
            }
            sb.append(o);
            appended = true;
        }
        return sb.toString();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }


    /**
     * start and needLength count code points, and a valid surrogate pair takes one slot. For "a"
     * followed by one emoji and "b", with start 1 and length 1: 'a' is skipped at c=0, the pair is
     * appended at c=1, and the loop stops, returning just the emoji.
     */
    public static String safeSubstringByCodePoint(String sourceStr, int start, int needLength) {
        try {
            if (TextUtils.isEmpty(sourceStr)) {
                return "";
            }
            // This guard compares start with the char length. A start past the code-point count
            // but inside the char length still runs the loop and returns "".
            if (sourceStr.length() <= start) {
                return "";
            }
            if (needLength <= 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int c = 0;
            for (int i = 0; i < sourceStr.length(); i++) {
                char cl = sourceStr.charAt(i);
                // A high surrogate not followed by a low one falls to the else-if below and is
                // taken as one ordinary character.
                if (Character.isHighSurrogate(cl) && i + 1 < sourceStr.length()) {// emoji
                    char lowCl = sourceStr.charAt(i + 1);
                    if (Character.isLowSurrogate(lowCl)) {
                        if (c >= start && needLength > 0) {// emoji 取high 低位都要取出来
                            sb.append(cl).append(lowCl);
                            --needLength;
                            i++;//低位更新
                        } else if (c < start) {
                            i++;//低位也更新，都不取
                        }
                    } else if (c >= start && needLength > 0) {
                        sb.append(cl);
                        --needLength;
                    }
                } else {
                    if (c >= start && needLength > 0) {
                        sb.append(cl);
                        --needLength;
                    }
                }
                ++c;
                if (needLength <= 0) {
                    break;
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return sourceStr;
        }
    }
}
