/*
 * Reads margins and paddings for a code block from a fastjson object. parserStyle falls back to 8
 * for the top and bottom margins and for all four paddings, and to 0 for the left and right
 * margins. A block with an empty style therefore still gets vertical spacing and inner padding.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.code;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONObject;

public class CodeStyle {
    public float topMargin;
    public float leftMargin;
    public float bottomMargin;
    public float rightMargin;
    public float topPadding;
    public float leftPadding;
    public float bottomPadding;
    public float rightPadding;


    public CodeStyle() {
    }

    /**
     * Each key is spelled exactly like its field, for example "leftPadding". The fallbacks are
     * float literals, and no unit is applied to them here.
     */
    public static CodeStyle parserStyle(JSONObject jsonObject) {
        CodeStyle codeStyle = new CodeStyle();
        codeStyle.topMargin = FastJsonUtils.getFloatByKey(jsonObject, "topMargin", 8);
        codeStyle.leftMargin = FastJsonUtils.getFloatByKey(jsonObject, "leftMargin", 0);
        codeStyle.bottomMargin = FastJsonUtils.getFloatByKey(jsonObject, "bottomMargin", 8);
        codeStyle.rightMargin = FastJsonUtils.getFloatByKey(jsonObject, "rightMargin", 0);
        codeStyle.topPadding = FastJsonUtils.getFloatByKey(jsonObject, "topPadding", 8);
        codeStyle.leftPadding = FastJsonUtils.getFloatByKey(jsonObject, "leftPadding", 8);
        codeStyle.bottomPadding = FastJsonUtils.getFloatByKey(jsonObject, "bottomPadding", 8);
        codeStyle.rightPadding = FastJsonUtils.getFloatByKey(jsonObject, "rightPadding", 8);
        return codeStyle;
    }
}
