package com.alibaba.android.dingtalkbase.widgets.richtext.text;

/**
 * The style of a whole text line (TextElement's style type). A text line is styled node by node
 * (TextNodeStyle); nothing in the program sets or reads a line-wide one.
 */
public class TextStyle {
}
