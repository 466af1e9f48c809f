/*
 * Parses an album message into image elements. It reads the "imageList" array under the message's
 * "data" object, the same shape AlbumHelper.mergeAlbums writes, and binds each JSON item to a new
 * ImageElement with the render context. A null message, a missing data object or an empty array
 * yields an empty list, never null.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.album;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageElement;
import unnamed.RichTextRenderContext;

public class AlbumData {
    public List<ImageElement> images = new ArrayList<>();

    public static AlbumData parse(JSONObject msg, RichTextRenderContext context) {
        AlbumData data = new AlbumData();
        if (msg != null) {
            JSONObject body = msg.getJSONObject("data");
            if (body != null) {
                JSONArray items = FastJsonUtils.getArrayByKey(body, "imageList", null);
                if (items != null && items.size() != 0) {
                    for (int i = 0, len = items.size(); i < len; i++) {
                        ImageElement image = new ImageElement(2, 0);
                        image.bind(items.getJSONObject(i), context);
                        data.images.add(image);
                    }
                }
            }
        }
        return data;
    }

    public List<ImageElement> getImages() {
        return images;
    }
}
