/*
 * Keeps a list's raw style JSON, which createTextBlock applies to the list header, plus a margin
 * read from it with 5 passed as the default.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.list;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONObject;

public class ListStyle {

    public JSONObject           source;
    public float               margin;

    public static ListStyle fromJson(JSONObject json){
        ListStyle style = new ListStyle();
        style.setSource(json);
        style.margin = FastJsonUtils.getFloatByKey(json, "margin", 5);
        return style;
    }

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public JSONObject getSource() {
        return source;
    }

    public void setSource(JSONObject json) {
        this.source = json;
        // A null json is replaced by an empty object, so after fromJson getSource never returns
        // null.
        if(this.source == null){
            this.source = new JSONObject();
        }
    }

}
