/*
 * Describes a divider's spacing: fromJson fills the four margins from a JSON object, passing 5 as
 * the default for top and bottom and 0 for left and right. ratio is never read from JSON and keeps
 * 0.5 unless the public field is set directly.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.divider;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONObject;

public class DividerStyle  {

    public float ratio = 0.5f;
    public float marginLeft; // 分割线左侧留白
    public float marginRight; // 分割线右侧留白
    public float marginTop; // 分割线上侧留白
    public float marginBottom; // 分割线下侧留白

    /**
     * The json is handed to FastJsonUtils unchecked, so a null object is handled, or not, by that
     * helper.
     */
    public static DividerStyle fromJson(JSONObject json){
        DividerStyle style = new DividerStyle();
        style.marginTop = FastJsonUtils.getFloatByKey(json, "marginTop", 5);
        style.marginBottom = FastJsonUtils.getFloatByKey(json, "marginBottom", 5);
        style.marginLeft = FastJsonUtils.getFloatByKey(json, "marginLeft", 0);
        style.marginRight = FastJsonUtils.getFloatByKey(json, "marginRight", 0);
        return style;
    }

    public float getRatio() {
        return ratio;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

}
