package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of a text item: the text itself.
 */
public final class TextData implements IData {

    private static final long serialVersionUID = 2375613426716230561L;

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
