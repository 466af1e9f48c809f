/*
 * Wraps the richedit model VideoData for rich text display. fromJson reads the nested "data"
 * object, turns it back into a JSON string and parses that into the model through FastJsonProxy. A
 * null input or a missing "data" key leaves the model null, and then the getters fall back: string
 * getters return null, while width, height, duration and file size return 0. Cover and video ids
 * and urls come from static helpers on the model class, and the numbers pass through
 * ConvertVoUtil.convertInteger.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.video;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VideoData {
  public com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData data;

  public static VideoData fromJson(JSONObject jsonObject) {
    VideoData videoData = new VideoData();
    if (jsonObject != null) {
      JSON json = jsonObject.getJSONObject("data");
      if (json != null) {
        // Serializing and parsing again maps the generic JSON tree onto the model's typed fields.
        videoData.data = FastJsonProxy.parseObjectAs(json.toJSONString(),
            com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData.class);
      }
    }
    return videoData;
  }

  public String getCoverMediaId() {
    if (data != null) {
      return com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData.getCoverMediaId(data);
    }
    return null;
  }

  public String getCoverUrl() {
    if (data != null) {
      return com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData.getCoverUrl(data);
    }
    return null;
  }

  public com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData getData() {
    return data;
  }

  public int getDuration() {
    if (data != null) {
      return ConvertVoUtil.convertInteger(data.getDuration());
    }
    return 0;
  }

  public int getFileSize() {
    if (data != null) {
      return ConvertVoUtil.convertInteger(data.getFileSize());
    }
    return 0;
  }

  public int getHeight() {
    if (data != null) {
      return ConvertVoUtil.convertInteger(data.getHeight());
    }
    return 0;
  }

  public String getVideoMediaId() {
    if (data != null) {
      return com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData.getVideoMediaId(data);
    }
    return null;
  }

  public String getVideoUrl() {
    if (data != null) {
      return com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData.getVideoUrl(data);
    }
    return null;
  }

  public int getWidth() {
    if (data != null) {
      return ConvertVoUtil.convertInteger(data.getWidth());
    }
    return 0;
  }
}
