package com.taobao.tixel.dom.text;

/**
 * A text's "fontStyle" as a document writes it (CSS keywords).
 */
public enum FontStyle {
    normal,
    italic
}
