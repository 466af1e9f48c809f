/*
 * Holds the rich-text elements shown inside a quote as a plain list; the setter stores the given
 * list reference as is.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.quote;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;

import java.util.List;

public class QuoteData {
    /**
     * 引用内文本data
     */
    public List<RichTextElement> items;

    public List<RichTextElement> getItems() {
        return items;
    }

    public void setItems(List<RichTextElement> items) {
        this.items = items;
    }
}
