/*
 * Holds the gap height between paragraphs, built from a style JSON object by fromJson.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.paragraphspace;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.fastjson.JSONObject;

public class ParagraphSpaceStyle {
    /**
     * 间距高度，默认0
     */
    public int gap;

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public static ParagraphSpaceStyle fromJson(JSONObject styleJson) {
        ParagraphSpaceStyle paragraphSpaceStyle = new ParagraphSpaceStyle();
        // A null object or a missing gap key gives 0. Otherwise getIntOrDefault reads gap, with 0
        // as its default.
        paragraphSpaceStyle.setGap(styleJson != null && styleJson.containsKey("gap") ?
                RichTextUtils.getIntOrDefault(styleJson, "gap", 0) : 0);
        return paragraphSpaceStyle;
    }
}
