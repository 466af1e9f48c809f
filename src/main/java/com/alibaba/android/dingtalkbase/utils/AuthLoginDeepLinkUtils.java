/*
 * Holds one deep link string in a static field shared across the process; setDeepLink overwrites
 * it, and getDeepLink returns the last value, or null before any set.
 */
package com.alibaba.android.dingtalkbase.utils;

public class AuthLoginDeepLinkUtils {

    public static String deepLink;

    public static String getDeepLink() {
        return deepLink;
    }

    public static void setDeepLink(String deepLink) {
        AuthLoginDeepLinkUtils.deepLink = deepLink;
    }
}
