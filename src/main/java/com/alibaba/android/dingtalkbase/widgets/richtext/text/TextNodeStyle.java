/*
 * Wraps the JSON object for a node's style; after fromJson, copy or setJson the json is never
 * null, as null becomes an empty object, but copy shares the same object instance with the
 * original.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.text;

import com.alibaba.fastjson.JSONObject;

public class TextNodeStyle {
  public JSONObject json;

  public static TextNodeStyle fromJson(JSONObject jsonObject) {
    TextNodeStyle data = new TextNodeStyle();
    data.setJson(jsonObject);
    return data;
  }

  public JSONObject getJson() {
    return json;
  }

  public TextNodeStyle copy() {
    TextNodeStyle styleCopy = new TextNodeStyle();
    styleCopy.setJson(json);
    return styleCopy;
  }

  public void setJson(JSONObject json) {
    this.json = json;
    if (this.json == null) {
      this.json = new JSONObject();
    }
  }
}
