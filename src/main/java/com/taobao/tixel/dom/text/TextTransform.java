package com.taobao.tixel.dom.text;

/**
 * A text's "textTransform" (Elements.parseTextTransform reads it).
 */
public enum TextTransform {
    NONE,
    CAPITALIZE,
    UPPERCASE
}
