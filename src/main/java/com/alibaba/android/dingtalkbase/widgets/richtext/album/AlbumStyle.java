/*
 * Holds album grid insets and spacing as values that AlbumHelper converts to pixels, plus the
 * computed pixel image size. fromJson returns spacing 4 with other values zero; size stays 0 until
 * setSize.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.album;

import com.alibaba.fastjson.JSONObject;

public class AlbumStyle {
    public float top;
    public float bottom;
    public float left;
    public float right;
    public float spacing;
    public int size;

    public static AlbumStyle fromJson(JSONObject obj) {
        AlbumStyle style = new AlbumStyle();
        style.spacing = 4;
        return style;
    }

    public float getSpacing() {
        return spacing;
    }

    public int getSize() {
        return size;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
