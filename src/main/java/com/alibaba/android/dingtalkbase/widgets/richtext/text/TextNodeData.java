/*
 * Wraps the JSON object for a node's data; setJson replaces null with an empty object, and copy
 * builds a new wrapper around the same object instance, so changes made through either are seen by
 * both.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.text;

import com.alibaba.fastjson.JSONObject;

public class TextNodeData {
  public JSONObject json;

  public static TextNodeData fromJson(JSONObject jsonObject) {
    TextNodeData data = new TextNodeData();
    data.setJson(jsonObject);
    return data;
  }

  public JSONObject getJson() {
    return json;
  }

  public TextNodeData copy() {
    TextNodeData dataCopy = new TextNodeData();
    dataCopy.setJson(json);
    return dataCopy;
  }

  public void setJson(JSONObject json) {
    this.json = json;
    if (this.json == null) {
      this.json = new JSONObject();
    }
  }
}
