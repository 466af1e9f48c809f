/*
 * Reads url from the object's data child, and reads authMediaId only while BaseGrayUtil's
 * rich-text image auth switch is on; getUrl then prefers authMediaId.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.image;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.fastjson.JSONObject;

public class ImageData {

    public String url;
    public String authMediaId;

    public static ImageData fromJson(JSONObject json) {
        ImageData data = new ImageData();
        if (json != null) {
            JSONObject dataJson = json.getJSONObject("data");
            if (dataJson != null) {
                data.url = dataJson.getString("url");
                if (BaseGrayUtil.isRichTextImageAuthOptEnabled()) {
                    data.authMediaId = dataJson.getString("authMediaId");
                }
            }
        }
        return data;
    }

    public String getUrl() {
        // A null or empty authMediaId, as fromJson leaves it with the switch off, falls back to
        // url.
        if (!TextUtils.isEmpty(authMediaId)) {
            return authMediaId;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
