/*
 * Models one rich text node as a type string plus data and style wrappers that each hold a JSON
 * object; fromJson builds it from a node's JSON, and copy rebuilds it through the wrappers' own
 * copy methods.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.text;

import com.alibaba.fastjson.JSONObject;

public class TextNode {
    public int index;
    public String type;
    public TextNodeData data;
    public TextNodeStyle style;

    /**
     * A missing "data" or "style" key yields null, which the wrappers replace with an empty JSON
     * object, so nodes made here never have null data or style; index is not read and stays 0.
     */
    public static TextNode fromJson(JSONObject jsonObject) {
        TextNode textNode = new TextNode();
        textNode.setType(jsonObject.getString("type"));
        textNode.setData(TextNodeData.fromJson(jsonObject.getJSONObject("data")));
        textNode.setStyle(TextNodeStyle.fromJson(jsonObject.getJSONObject("style")));
        return textNode;
    }

    public TextNode copy() {
        TextNode node = new TextNode();
        node.setType(type);
        // Null data or style stays null in the copy.
        if (data != null) {
            node.setData(data.copy());
        }
        if (style != null) {
            node.setStyle(style.copy());
        }
        return node;
    }

    public int getIndex() {
        return index;
    }

    public TextNodeData getData() {
        return data;
    }

    public TextNodeStyle getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(TextNodeData data) {
        this.data = data;
    }

    public void setStyle(TextNodeStyle style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }
}
