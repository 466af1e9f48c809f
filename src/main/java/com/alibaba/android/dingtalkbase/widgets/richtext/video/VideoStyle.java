/*
 * Wraps the richedit model VideoStyle: fromJson takes the nested "style" object, serializes it and
 * parses it into the model through FastJsonProxy, leaving data null when the input is null or has
 * no "style" key.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.video;

import android.content.Context;

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VideoStyle {
    public com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoStyle data;

    public static VideoStyle fromJson(Context context, JSONObject jsonObject) {
        VideoStyle videoStyle = new VideoStyle();
        if (jsonObject != null) {
            JSON json = jsonObject.getJSONObject("style");
            if (json != null) {
                videoStyle.data = FastJsonProxy.parseObjectAs(
                        json.toJSONString(),
                        com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoStyle.class
                );
            }
        }
        return videoStyle;
    }
}
