/*
 * Stand-in for the Doraemon framework's DDStringBuilderProxy (the maker's in-house Android
 * library): hands out a fresh DDStringBuilder.
 */
package com.alibaba.doraemon.performance;

public class DDStringBuilderProxy {
    private DDStringBuilderProxy() {
    }

    public static DDStringBuilder getDDStringBuilder() {
        return new DDStringBuilder();
    }
}
