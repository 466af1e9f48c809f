/*
 * Holds one SIM-card setting (a validity flag, content text and a uri) and turns it into a debug
 * string or into JSON keyed by KEY_VALID, KEY_CONTENT and KEY_URI.
 */
package com.alibaba.dingtalk.telebase.models;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DingSimCardBaseSetting {

    private boolean valid;
    private String content;
    private String uri;

    public static final String KEY_VALID = "valid";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_URI = "uri";

    public String getContent() {
        return content;
    }

    public String getUri() {
        return uri;
    }

    public boolean isValid() {
        return valid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return StringUtils.concat("DingSimCardBaseSetting{",
                "valid=", String.valueOf(valid),
                ", content='", content, "'",
                ", uri='", uri, "'",
                "}");
    }

    /**
     * A JSONException is caught and dropped, so a string is always returned. org.json's put
     * removes the key when the value is null, so a null content or uri is left out: valid=false
     * with both unset gives {"valid":false}.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_VALID, valid);
            jsonObject.put(KEY_CONTENT, this.content);
            jsonObject.put(KEY_URI, this.uri);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
