package com.alibaba.android.dingtalkbase.widgets.richedit.util;

import android.text.Spanned;

import java.util.ArrayList;

/**
 * The paragraphs of a text: each ends after its line break, and the text after the last break,
 * even when empty, is one more. With lazy set they are found on first use.
 */
public class RTLayout {

    private final Spanned spanned;
    private ArrayList<Paragraph> paragraphs;

    public RTLayout(Spanned spanned, boolean lazy) {
        this.spanned = spanned;
        if (!lazy) {
            getParagraphs();
        }
    }

    public ArrayList<Paragraph> getParagraphs() {
        if (paragraphs == null) {
            paragraphs = new ArrayList<>();
            String text = spanned == null ? "" : spanned.toString();
            int start = 0;
            int index;
            while ((index = text.indexOf('\n', start)) >= 0) {
                paragraphs.add(new Paragraph(start, index + 1, paragraphs.isEmpty(), false));
                start = index + 1;
            }
            paragraphs.add(new Paragraph(start, text.length(), paragraphs.isEmpty(), true));
        }
        return paragraphs;
    }
}
