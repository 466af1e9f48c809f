/*
 * Abstract base for a rich-text element that holds typed data and style, an integer type code
 * fixed at construction, a settable kind, a tag and optional leading and trailing slots.
 * Subclasses fill these from a JSON object in bind, given a render context.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import com.alibaba.fastjson.JSONObject;

import android.annotation.NonNull;
import unnamed.RichTextRenderContext;

public abstract class RichTextElement<Data, Style> {
    /**
     * Settable at any time, unlike typeCode, which only the constructor assigns.
     */
    public int kind;
    /**
     * Null until setLeading or setTrailing is called.
     */
    public Slot leading;
    public Slot trailing;
    public int typeCode;
    public String tag;

    public Data data;
    public Style style;

    public RichTextElement(int typeCode) {
        this.typeCode = typeCode;
    }

    public Data getData() {
        return data;
    }

    public int getKind() {
        return kind;
    }

    public Slot getTrailing() {
        return trailing;
    }

    public Slot getLeading() {
        return leading;
    }

    public Style getStyle() {
        return style;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTag() {
        return tag;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTrailing(Slot trailing) {
        this.trailing = trailing;
    }

    public void setLeading(Slot leading) {
        this.leading = leading;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /**
     * Subclasses read the JSON object here and fill this element's fields using the render
     * context.
     */
    public abstract void bind(JSONObject o, @NonNull RichTextRenderContext engine);


    /**
     * Wraps a single int, so a slot can be absent (null) or hold any value.
     */
    public static class Slot {
        public int value;

        public Slot(int value) {
            this.value = value;
        }
    }
}
