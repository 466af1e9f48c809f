/*
 * Holds the line height of a rich-text new-line element, built from a style JSON object by
 * fromJson.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.newline;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.fastjson.JSONObject;

public class NewLineStyle {

    /**
     * 行高 --默认17
     */
    public int lineHeight;

    public static NewLineStyle fromJson(JSONObject styleJson) {
        NewLineStyle newLineStyle = new NewLineStyle();
        boolean containLineHeightKey = styleJson != null && styleJson.containsKey("lineHeight");
        // A null object or a missing lineHeight key gives 17. Otherwise getIntOrDefault reads the
        // key, with the same 17 as its default.
        newLineStyle.setLineHeight(containLineHeightKey ? RichTextUtils.getIntOrDefault(styleJson, "lineHeight", 17) : 17);
        return newLineStyle;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }
}
