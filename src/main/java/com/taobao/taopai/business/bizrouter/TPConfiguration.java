/*
 * Holds router configuration as a JSONObject that reset replaces with an empty one. getSection
 * reads a named child object. The ConfigListener callbacks cast their argument to JSONObject and
 * forward it to the onConfig hooks, which do nothing here.
 */
package com.taobao.taopai.business.bizrouter;

import org.json.JSONObject;

import unnamed.ConfigListener;
import android.annotation.NonNull;

public final class TPConfiguration implements ConfigListener {

    public JSONObject config;

    public void reset() {
        config = new JSONObject();
    }

    /**
     * getJSONObject throws for a missing or non-object section. That exception is caught, and an
     * empty object is returned instead, so callers always get a non-null result.
     */
    public JSONObject getSection(@NonNull String section) {
        try {
            if (config != null && config.getJSONObject(section) != null) {
                return config.getJSONObject(section);
            }
        } catch (Exception e) {
            // missing or malformed section falls back to an empty one
        }
        return new JSONObject();
    }

    public void onConfigChanged(JSONObject config) {
    }

    @Override
    public void onLoad(Object object) {
        // The cast throws ClassCastException when the object is not a JSONObject. onChanged and
        // onSave below cast the same way.
        JSONObject config = (JSONObject) object;

        onConfigLoad(config);
    }

    @Override
    public void onChanged(Object object) {
        JSONObject config = (JSONObject) object;

        onConfigChanged(config);
    }

    public void onConfigSave(JSONObject config) {
    }

    public void onConfigLoad(JSONObject config) {
    }


    @Override
    public void onSave(Object object) {
        JSONObject config = (JSONObject) object;

        onConfigSave(config);
    }


}
