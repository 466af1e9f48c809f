/*
 * Wraps a string as a rich-text text element: each factory method goes through create, which puts
 * the text into a new TextData and attaches the given TextStyle, possibly null. innerAppendDesc
 * copies that text into a description builder. The style setters go through style(), which makes
 * an empty TextStyle on first use, so a setter on an unstyled item leaves a style holding only
 * that one value. The static checks accept a null item.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;

import unnamed.FontFamily;

/**
 * Rich-text text element: the text in its data and an optional style.
 */
public final class TextItem extends BaseRichTextItem<TextData, TextStyle> {

    private static final long serialVersionUID = 8162384926513871946L;

    /**
     * Lets callers write TextItem.Companion.buildTextItem("hi") and get the same unstyled item as
     * create("hi", null).
     */
    public static final Companion Companion = new Companion();

    public TextItem() {
        super(RichTextType.Text);
    }

    /** Appends the text. */
    @Override
    public void innerAppendDesc(DDStringBuilder builder) {
        TextData data = getData();
        // Null data or null text appends nothing, so the builder is left unchanged.
        if (data != null && data.getText() != null) {
            builder.append(data.getText());
        }
    }

    public static TextItem create(String text, TextStyle style) {
        TextItem item = new TextItem();
        TextData data = new TextData();
        data.setText(text);
        item.setData(data);
        item.setStyle(style);
        return item;
    }

    public static TextItem buildTextItem(String text, TextStyle style) {
        return create(text, style);
    }

    public static TextItem buildTextItem(String text) {
        return create(text, null);
    }

    public static TextItem buildTextItemNoStyle(CharSequence text) {
        // A null sequence becomes null text rather than the string "null"; toString keeps only the
        // characters, so any spans on the sequence are dropped.
        return create(text == null ? null : text.toString(), null);
    }

    public static TextItem of(String text) {
        return create(text, null);
    }

    public static TextItem fromText(String text) {
        return create(text, null);
    }

    /** Whether the item holds any text, whitespace included. */
    public static boolean hasContent(TextItem item) {
        // For text " " this gives true while hasText gives false, because trim leaves length 0.
        TextData data = item == null ? null : item.getData();
        return data != null && !TextUtils.isEmpty(data.getText());
    }

    /** Whether the item holds text other than whitespace. */
    public static boolean hasText(TextItem item) {
        TextData data = item == null ? null : item.getData();
        return data != null && data.getText() != null && data.getText().trim().length() > 0;
    }

    public static boolean isStyled(TextItem item) {
        // Depends on the style's values, not on whether a style exists: after
        // setTextStyleBold(false) alone, bold is FALSE, hasStyle is false, and so is this.
        return item != null && item.getStyle() != null && item.getStyle().hasStyle();
    }

    public void setTextStyleBold(boolean bold) {
        style().setBold(bold);
    }

    public void setTextStyleItalic(boolean italic) {
        style().setItalic(italic);
    }

    public void setTextStyleStrikethrough(boolean strikethrough) {
        style().setStrikethrough(strikethrough);
    }

    /** The colour applies in both themes. */
    public void setTextColor(String color) {
        // The same string goes into both the light and the dark colour.
        style().setLightColor(color);
        style().setDarkColor(color);
    }

    /** The paragraph style's stored heading level (0 for body), as the converters read it back. */
    public void setTextHeading(FontFamily fontFamily) {
        style().setHeading(fontFamily.value);
    }

    /**
     * Creates the style on demand so the setters never reach a null style; later calls return that
     * same instance.
     */
    private TextStyle style() {
        if (getStyle() == null) {
            setStyle(new TextStyle());
        }
        return getStyle();
    }

    public static final class Companion {

        public TextItem buildTextItem(String text) {
            return create(text, null);
        }
    }
}
