/*
 * Wraps a single JSON object from either fastjson or org.json behind one get and one put.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class JsonWrapper {
  /** Holds either a fastjson or an org.json object; the org.json one takes precedence. */
  public static class JsonPayload {
    public JSONObject fastJsonObject;

    public org.json.JSONObject orgJsonObject;

    public JsonPayload(JSONObject obj) {
      this.fastJsonObject = obj;
    }

    public JsonPayload(org.json.JSONObject obj) {
      this.orgJsonObject = obj;
    }

    public Object get() {
      if (this.orgJsonObject != null)
        return this.orgJsonObject;
      return this.fastJsonObject;
    }

    /**
     * When neither object is set, for example after a constructor was given null, the call does
     * nothing; only the org.json path can throw JSONException.
     */
    public void put(String key, Object value) throws JSONException {
      if (this.orgJsonObject != null) {
        this.orgJsonObject.put(key, value);
      } else if (this.fastJsonObject != null) {
        this.fastJsonObject.put(key, value);
      }
    }
  }
}
