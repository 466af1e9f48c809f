/*
 * Wraps the fallbackText string of a JSON object; for a null object fromJson still returns an
 * instance, with text left null.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.fallback;

import com.alibaba.fastjson.JSONObject;

public class FallbackData {

    public String text;

    public static FallbackData fromJson(JSONObject json){
        FallbackData node = new FallbackData();
        if(json != null)
            node.text = json.getString("fallbackText");
        return node;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
