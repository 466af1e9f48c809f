/*
 * Subclasses implement parse, which returns an object built from the two strings and the
 * createMessage flag.
 */
package com.alibaba.wukong.im;

/**
 * Extension paser.
 */
public abstract class ExtensionParser {
    public abstract Object parse(String attachCount, String key, boolean createMessage);
}
