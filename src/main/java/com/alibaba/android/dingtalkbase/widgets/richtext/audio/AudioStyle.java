/*
 * Reads eight layout offsets into public float fields: a margin and a padding for each of the four
 * sides. parserStyle creates a new instance and passes 0 as the fallback for every key. Unlike
 * CodeStyle, it therefore adds no spacing on any side by default.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.audio;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONObject;

public class AudioStyle {
    public float topMargin;
    public float leftMargin;
    public float bottomMargin;
    public float rightMargin;
    public float topPadding;
    public float leftPadding;
    public float bottomPadding;
    public float rightPadding;


    public AudioStyle() {
    }

    /**
     * Each field is read under a key spelled exactly like the field, so "rightPadding" fills
     * rightPadding. All eight lookups run against the same jsonObject, one after another.
     */
    public static AudioStyle parserStyle(JSONObject jsonObject) {
        AudioStyle codeStyle = new AudioStyle();
        codeStyle.topMargin = FastJsonUtils.getFloatByKey(jsonObject, "topMargin", 0);
        codeStyle.leftMargin = FastJsonUtils.getFloatByKey(jsonObject, "leftMargin", 0);
        codeStyle.bottomMargin = FastJsonUtils.getFloatByKey(jsonObject, "bottomMargin", 0);
        codeStyle.rightMargin = FastJsonUtils.getFloatByKey(jsonObject, "rightMargin", 0);
        codeStyle.topPadding = FastJsonUtils.getFloatByKey(jsonObject, "topPadding", 0);
        codeStyle.leftPadding = FastJsonUtils.getFloatByKey(jsonObject, "leftPadding", 0);
        codeStyle.bottomPadding = FastJsonUtils.getFloatByKey(jsonObject, "bottomPadding", 0);
        codeStyle.rightPadding = FastJsonUtils.getFloatByKey(jsonObject, "rightPadding", 0);
        return codeStyle;
    }
}
