/*
 * Plain data holder for a text, its sub-texts each with a start position, and the open and close
 * tag strings.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import java.util.List;

/**
 * I18N 使用的文本
 *
 */
public class I18Text {

    public static final String OPEN_TAG = "<dtspan>";
    public static final String CLOSE_TAG = "</dtspan>";

    public String text;
    public List<I18SubText> subTexts;

    public static class I18SubText {
        public int start;
        public String text;
    }
}
